/*
 * Wraps a DeviceStatus with the device_key it belongs to and a sent string, forming the JSON body
 * of a status update.
 */
package com.valsalia.apps.mydoro.api.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DeviceStatusUpdate(
    @SerializedName(value = "device_status")
    val deviceStatus: DeviceStatus,
    @SerializedName(value = "device_key")
    val deviceKey: String,
    @SerializedName(value = "sent")
    val sent: String
)
