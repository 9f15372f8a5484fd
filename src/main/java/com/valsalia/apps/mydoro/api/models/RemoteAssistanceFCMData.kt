package com.valsalia.apps.mydoro.api.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * FCM payload of "remote-settings-updated": one setting, named "category/setting", changed to
 * newValue on the device with deviceKey. Serializable so it can travel in a broadcast Intent.
 */
@Keep
data class RemoteAssistanceFCMData(
    @SerializedName("device_key")
    val deviceKey: String,
    @SerializedName("setting_updated")
    val settingUpdated: String,
    @SerializedName("new_value")
    val newValue: String,
) : Serializable
