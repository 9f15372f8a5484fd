/*
 * A RemoteSettingsItem whose value is a var changed in place; nothing here checks it against the
 * possible_values list.
 */
package com.valsalia.apps.mydoro.api.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SteppedRange(
    @SerializedName("unit")
    val unit: String,
    @SerializedName("value")
    var value: Int,
    @SerializedName("possible_values")
    val values: List<Int>,
) : RemoteSettingsItem
