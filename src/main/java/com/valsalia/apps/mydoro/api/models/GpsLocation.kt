package com.valsalia.apps.mydoro.api.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2
import java.util.Date

/**
 * Only locationAccuracy is nullable; the other keys are expected in every payload.
 */
@Keep
data class GpsLocation(
    @c_2("timestamp") val timestamp: Date,
    @c_2("latitude") val latitude: Double,
    @c_2("longitude") val longitude: Double,
    @c_2("location_accuracy") val locationAccuracy: String?,
)
