package com.valsalia.apps.mydoro.api.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Keep stops shrinking from renaming fields; SerializedName names fix the wire keys, so property names can
 * change freely.
 */
@Keep
data class FcmToken(
    @SerializedName("device_id") private val instanceId: String,
    @SerializedName("device_name") private val deviceName: String,
    @SerializedName("device_type") val deviceType: String,
    @SerializedName("token") private val token: String,
    @SerializedName("locale") private val locale: String
)
