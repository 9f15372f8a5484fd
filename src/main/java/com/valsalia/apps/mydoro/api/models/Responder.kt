/*
 * Maps one responder from JSON; relative and contact may be null, while id and priority are plain
 * integers.
 */
package com.valsalia.apps.mydoro.api.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Responder(
  @SerializedName("id") val id: Int,
  @SerializedName("relative") val relative: RelativeRelation?,
  @SerializedName("contact") val contact: ApiContact?,
  @SerializedName("priority") val priority: Int,
)
