package com.valsalia.apps.mydoro.settings.about

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The model of a project or package
 *
 * @property name name of the project
 * @property version version of the project
 * @property description the description of the project
 * @property url the project or package URL
 * @property licenseModel the licenses used (see [LicenseListModel])
 * @property developers the developers of the project
 */
@Keep
data class LicenseModel(
    @SerializedName("project") val name: String,
    @SerializedName("version") val version: String?,
    @SerializedName("description") val description: String?,
    @SerializedName("url") val url: String?,
    @SerializedName("licenses") val licenseModel: List<LicenseListModel>,
    @SerializedName("developers") val developers: List<String>,
) : Serializable
