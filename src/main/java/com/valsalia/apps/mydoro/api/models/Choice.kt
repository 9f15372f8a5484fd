/*
 * A selectable remote setting: value is the current choice, values comes from possible_values, and
 * both are var so they can change.
 */
package com.valsalia.apps.mydoro.api.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Choice(
    @SerializedName("value")
    var value: String,

    @SerializedName("possible_values")
    var values: List<String>
) : RemoteSettingsItem
