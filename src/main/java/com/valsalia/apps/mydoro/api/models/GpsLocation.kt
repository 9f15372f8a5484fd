/*
 * Carries one position fix with snake_case JSON keys; only locationAccuracy is nullable, so that
 * key may be null or absent.
 */
package com.valsalia.apps.mydoro.api.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.util.Date

@Keep
data class GpsLocation(
    @SerializedName("timestamp") val timestamp: Date,
    @SerializedName("latitude") val latitude: Double,
    @SerializedName("longitude") val longitude: Double,
    @SerializedName("location_accuracy") val locationAccuracy: String?,
)
