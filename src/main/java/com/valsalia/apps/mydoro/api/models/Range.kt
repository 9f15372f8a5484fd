/*
 * A bounded numeric remote setting with a unit; value alone is a var, so it can change after
 * parsing.
 */
package com.valsalia.apps.mydoro.api.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Range(
    @field:SerializedName("max_value") val maxValue: Int,
    @field:SerializedName("min_value") val minValue: Int,
    @field:SerializedName("unit") val unit: String,
    @field:SerializedName("value") var value: Int
) : RemoteSettingsItem
