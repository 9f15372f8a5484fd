/*
 * Gson maps the responders and non_responders JSON arrays into two separate lists.
 */
package com.valsalia.apps.mydoro.api.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ResponderResponse(
    @SerializedName("responders")
    val responders: List<Responder>,
    @SerializedName("non_responders")
    val nonResponders: List<RelativeRelation>
)
