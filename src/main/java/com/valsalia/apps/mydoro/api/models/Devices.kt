/*
 * Holds the device list Gson reads from a JSON "devices" array.
 */
package com.valsalia.apps.mydoro.api.models

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class Devices (

    @SerializedName("devices")
    val devices: List<Device>

)
