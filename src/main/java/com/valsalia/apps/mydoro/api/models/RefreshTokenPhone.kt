package com.valsalia.apps.mydoro.api.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

/**
 * Same refresh request as RefreshTokenEmail, but keyed by phone number.
 */
@Keep
data class RefreshTokenPhone(
    @field:c_2("phone_number") val phone: String,
    @field:c_2("refresh_token") val refreshToken: String
)
