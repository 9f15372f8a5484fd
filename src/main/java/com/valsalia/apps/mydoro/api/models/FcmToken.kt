package com.valsalia.apps.mydoro.api.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

/**
 * Keep stops shrinking from renaming fields; c_2 names fix the wire keys, so property names can
 * change freely.
 */
@Keep
data class FcmToken(
    @c_2("device_id") private val instanceId: String,
    @c_2("device_name") private val deviceName: String,
    @c_2("device_type") val deviceType: String,
    @c_2("token") private val token: String,
    @c_2("locale") private val locale: String
)
