package com.valsalia.apps.mydoro.api.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

/**
 * The code and its expiry time both stay raw strings here, with no parsing of validUntil.
 */
@Keep
data class OneTimeCodeResponse(
    @field:c_2("code") val code: String,
    @field:c_2("valid_until") val validUntil: String,
)
