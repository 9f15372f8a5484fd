/*
 * Reports the client platform and version inside device_info; both have defaults, so
 * DeviceInfoContent() needs no arguments.
 */
package com.valsalia.apps.mydoro.api.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DeviceInfoContent(
    @SerializedName(value = "platform")
    val platform: String = "android",
    @SerializedName(value = "version")
    val version: Int = 20609000
)
