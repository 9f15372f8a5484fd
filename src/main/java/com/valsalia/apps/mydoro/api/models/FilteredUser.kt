package com.valsalia.apps.mydoro.api.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

/**
 * Wire keys come from c_2 names, so properties may be renamed safely.
 */
@Keep
data class FilteredUser(
    @c_2("email") val email: String,
    @c_2("status") val status: String
)
