/*
 * Gson-mapped response carrying a code and its valid_until, both as raw strings.
 */
package com.valsalia.apps.mydoro.api.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class OneTimeCodeResponse(
    @field:SerializedName("code") val code: String,
    @field:SerializedName("valid_until") val validUntil: String,
)
