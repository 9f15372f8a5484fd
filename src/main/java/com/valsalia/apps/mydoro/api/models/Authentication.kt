/*
 * Holds the token pair; the JSON key authentication_token fills accessToken and refresh_token
 * fills refreshToken.
 */
package com.valsalia.apps.mydoro.api.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Authentication(
    @SerializedName("authentication_token")
    val accessToken: String,
    @SerializedName("refresh_token")
    val refreshToken: String
)
