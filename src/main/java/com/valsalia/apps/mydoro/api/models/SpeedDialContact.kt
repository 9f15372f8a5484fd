/*
 * Holds one speed-dial entry parsed by Gson, keyed by contactIndex, with both a text update time
 * and a Unix one.
 */
package com.valsalia.apps.mydoro.api.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class SpeedDialContact(
    @SerializedName("contact_index")
    val contactIndex: Int,
    @SerializedName("name")
    val name: String = "",
    @SerializedName("phone")
    val phone: String = "",
    @SerializedName("has_picture")
    val hasPicture: Boolean = false,
    @SerializedName("updated")
    val updated: String,
    @SerializedName("updated_unix")
    val timestamp: Long,
) : Serializable
