/*
 * Pairs a device's identity fields with its status data as the API returns them.
 */
package com.valsalia.apps.mydoro.api.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Battery, location, storage and missed calls each arrive as a list rather than one value; only
 * missedCalls is declared nullable, so callers must check it for null before use.
 */
@Keep
data class DeviceAndStatus(@SerializedName("id")val id: Int,
                           @SerializedName("key")val key: String,
                           @SerializedName("name")val name: String,
                           @SerializedName("model")val model: String,
                           @SerializedName("native_id")val nativeId: String,
                           @SerializedName("battery")val battery: List<Battery>,
                           @SerializedName("gps_location")val gpsLocation: List<GpsLocation>,
                           @SerializedName("storage")val storage: List<Storage>,
                           @SerializedName("missed_calls")val missedCalls: List<MissedCalls>?)
