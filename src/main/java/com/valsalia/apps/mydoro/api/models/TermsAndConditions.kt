/*
 * Gson model that carries the terms text under the JSON key terms.
 */
package com.valsalia.apps.mydoro.api.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class TermsAndConditions(
    @SerializedName("terms")
    val terms: String
)
