/*
 * Pairs an email with a refresh token; the email goes under the JSON key username.
 */
package com.valsalia.apps.mydoro.api.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class RefreshTokenEmail(
    @field:SerializedName("username") val email: String,
    @field:SerializedName("refresh_token") val refreshToken: String
)
