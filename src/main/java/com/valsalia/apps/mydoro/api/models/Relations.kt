/*
 * Holds two lists parsed from JSON: seniors as User objects and relatives as RelativeRelation
 * objects.
 */
package com.valsalia.apps.mydoro.api.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Relations(
    @field:SerializedName("seniors") val seniors: List<User>,
    @field:SerializedName("relatives") val relatives: List<RelativeRelation>
)
