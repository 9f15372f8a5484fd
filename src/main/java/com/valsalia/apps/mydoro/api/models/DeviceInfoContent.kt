package com.valsalia.apps.mydoro.api.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

/**
 * Keep this version default equal to Device.version so both report the same number.
 */
@Keep
data class DeviceInfoContent(
    @c_2(value = "platform")
    val platform: String = "android",
    @c_2(value = "version")
    val version: Int = 20609000
)
