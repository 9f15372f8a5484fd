package com.valsalia.apps.mydoro.api.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

/**
 * sent is a plain String, so its format is not checked by this class.
 */
@Keep
data class DeviceStatusUpdate(
    @c_2(value = "device_status")
    val deviceStatus: DeviceStatus,
    @c_2(value = "device_key")
    val deviceKey: String,
    @c_2(value = "sent")
    val sent: String
)
