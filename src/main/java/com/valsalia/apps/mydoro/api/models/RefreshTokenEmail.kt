package com.valsalia.apps.mydoro.api.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

/**
 * Email is sent under the "username" key with the refresh token.
 */
@Keep
data class RefreshTokenEmail(
    @field:c_2("username") val email: String,
    @field:c_2("refresh_token") val refreshToken: String
)
