/*
 * Describes a device to the API as JSON; when built in Kotlin without them, key defaults to an
 * empty string and version to a fixed number.
 */
package com.valsalia.apps.mydoro.api.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Device(
    @SerializedName("name") val name: String,
    @SerializedName("key") val key: String = "",
    @SerializedName("model") val model: String,
    @SerializedName("native_id") val nativeId: String,
    @SerializedName("version") val version: Int = 20609000
)
