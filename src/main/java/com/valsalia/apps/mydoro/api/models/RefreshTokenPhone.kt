/*
 * Pairs a phone number with a refresh token, under the JSON keys phone_number and refresh_token.
 */
package com.valsalia.apps.mydoro.api.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class RefreshTokenPhone(
    @field:SerializedName("phone_number") val phone: String,
    @field:SerializedName("refresh_token") val refreshToken: String
)
