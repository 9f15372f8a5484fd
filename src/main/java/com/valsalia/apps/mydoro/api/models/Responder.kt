package com.valsalia.apps.mydoro.api.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

/**
 * id and priority are non-null Ints and are required when building the object. relative and
 * contact may be null.
 */
@Keep
data class Responder(
  @c_2("id") val id: Int,
  @c_2("relative") val relative: RelativeRelation?,
  @c_2("contact") val contact: ApiContact?,
  @c_2("priority") val priority: Int,
)
