/*
 * Alarm payload that holds a device string, latitude, longitude and the time the location was
 * taken, each under its annotated key.
 */
package com.valsalia.apps.mydoro.api.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.util.Date

@Keep
data class AlarmBody(
    @SerializedName("device")
    val device: String,
    @SerializedName("latitude")
    val latitude: Double,
    @SerializedName("longitude")
    val longitude: Double,
    @SerializedName("locationTimestamp")
    val locationTimestamp: Date
)
