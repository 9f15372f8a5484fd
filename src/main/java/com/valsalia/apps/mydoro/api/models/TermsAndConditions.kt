package com.valsalia.apps.mydoro.api.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

/**
 * Holds the terms text under the "terms" key; the property is non-null.
 */
@Keep
data class TermsAndConditions(
    @c_2("terms")
    val terms: String
)
