/*
 * One battery reading: Gson fills timestamp as a Date and battery_level as a Double.
 */
package com.valsalia.apps.mydoro.api.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.util.Date

@Keep
data class Battery(
    @SerializedName("timestamp")
    val timestamp: Date,

    @SerializedName("battery_level")
    val batteryLevel: Double
)
