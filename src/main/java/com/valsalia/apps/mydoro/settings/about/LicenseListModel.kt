package com.valsalia.apps.mydoro.settings.about

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The model of a license that a project or package uses
 *
 * @property license name of the license
 * @property licenseUrl the link to the license page
 */
@Keep
data class LicenseListModel(
    @SerializedName("license") val license: String,
    @SerializedName("license_url") val licenseUrl: String,
) : Serializable
