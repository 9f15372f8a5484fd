/*
 * A located point with coordinates. The timestamp property is read from the JSON key "timestamp",
 * not from its own name.
 */
package com.valsalia.apps.mydoro.api.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.util.Date

@Keep
data class AlertLocation(
    @SerializedName("latitude")
    val latitude: Double,
    @SerializedName("longitude")
    val longitude: Double,
    @SerializedName("timestamp")
    val locationTimestamp: Date
)
