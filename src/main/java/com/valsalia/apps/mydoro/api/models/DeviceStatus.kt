/*
 * Holds one device status snapshot: battery and location are required, storage and missed calls
 * may be null, and only storage can be reassigned.
 */
package com.valsalia.apps.mydoro.api.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DeviceStatus(
    @SerializedName(value = "battery")
    val battery: Battery,
    @SerializedName(value = "gps_location")
    val gps_location: GpsLocation,
    @SerializedName(value = "storage")
    var storage: Storage?,
    @SerializedName(value = "missed_calls")
    val missedCalls: MissedCalls?
)
