package com.valsalia.apps.mydoro.api.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2
import java.util.Date

/**
 * The JSON key is "timestamp", even though the property is locationTimestamp.
 */
@Keep
data class AlertLocation(
    @c_2("latitude")
    val latitude: Double,
    @c_2("longitude")
    val longitude: Double,
    @c_2("timestamp")
    val locationTimestamp: Date
)
