package com.valsalia.apps.mydoro.api.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

/**
 * Seniors arrive as User objects, while relatives arrive as RelativeRelation entries.
 */
@Keep
data class Relations(
    @field:c_2("seniors") val seniors: List<User>,
    @field:c_2("relatives") val relatives: List<RelativeRelation>
)
