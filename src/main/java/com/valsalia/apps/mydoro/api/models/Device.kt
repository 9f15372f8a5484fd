package com.valsalia.apps.mydoro.api.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

/**
 * key defaults to empty, and version defaults to the same 20609000 used by DeviceInfoContent.
 */
@Keep
data class Device(
    @c_2("name") val name: String,
    @c_2("key") val key: String = "",
    @c_2("model") val model: String,
    @c_2("native_id") val nativeId: String,
    @c_2("version") val version: Int = 20609000
)
