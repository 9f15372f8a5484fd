package com.valsalia.apps.mydoro.api.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

/**
 * storage is a var so it can be filled after construction; storage and missedCalls may be null.
 */
@Keep
data class DeviceStatus(
    @c_2(value = "battery")
    val battery: Battery,
    @c_2(value = "gps_location")
    val gps_location: GpsLocation,
    @c_2(value = "storage")
    var storage: Storage?,
    @c_2(value = "missed_calls")
    val missedCalls: MissedCalls?
)
