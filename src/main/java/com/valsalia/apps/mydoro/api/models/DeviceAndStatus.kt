package com.valsalia.apps.mydoro.api.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

/**
 * The battery, gpsLocation and storage lists are non-null, although each may be empty. missedCalls
 * alone is nullable, so callers must handle null as well as an empty list.
 */
@Keep
data class DeviceAndStatus(@c_2("id")val id: Int,
                           @c_2("key")val key: String,
                           @c_2("name")val name: String,
                           @c_2("model")val model: String,
                           @c_2("native_id")val nativeId: String,
                           @c_2("battery")val battery: List<Battery>,
                           @c_2("gps_location")val gpsLocation: List<GpsLocation>,
                           @c_2("storage")val storage: List<Storage>,
                           @c_2("missed_calls")val missedCalls: List<MissedCalls>?)
