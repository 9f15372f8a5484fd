package com.valsalia.apps.mydoro.api.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2
import java.util.Date

/**
 * Coordinates are doubles, and the device identifier travels with the position it reports.
 */
@Keep
data class AlarmBody(
    @c_2("device")
    val device: String,
    @c_2("latitude")
    val latitude: Double,
    @c_2("longitude")
    val longitude: Double,
    @c_2("locationTimestamp")
    val locationTimestamp: Date
)
