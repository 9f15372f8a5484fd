package com.valsalia.apps.mydoro.api.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

/**
 * Unlike other models, value is var so the setting can change in place.
 */
@Keep
data class Toggle(@c_2("value") var value: Boolean) : RemoteSettingsItem
