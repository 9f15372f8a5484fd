/*
 * Wraps DeviceInfoContent under the JSON key device_info, falling back to that content's own
 * defaults.
 */
package com.valsalia.apps.mydoro.api.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DeviceInfo(
    @SerializedName(value = "device_info")
    val deviceInfoContent: DeviceInfoContent = DeviceInfoContent()
)
