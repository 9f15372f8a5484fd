package com.valsalia.apps.mydoro.api.models

import androidx.annotation.Keep
import f8.c_2

/**
 * Seniors arrive as User objects, while relatives arrive as RelativeRelation entries.
 */
@Keep
data class Relations(
    @field:c_2("seniors") val seniors: List<User>,
    @field:c_2("relatives") val relatives: List<RelativeRelation>
)
