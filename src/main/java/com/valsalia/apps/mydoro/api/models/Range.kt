package com.valsalia.apps.mydoro.api.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

/**
 * Only value is mutable, so a copy can change the setting while its bounds stay fixed.
 */
@Keep
data class Range(
    @field:c_2("max_value") val maxValue: Int,
    @field:c_2("min_value") val minValue: Int,
    @field:c_2("unit") val unit: String,
    @field:c_2("value") var value: Int
) : RemoteSettingsItem
