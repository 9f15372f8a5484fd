/*
 * Gson model carrying a sign-in token's key and code, both required strings.
 */
package com.valsalia.apps.mydoro.api.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SignInToken(
    @SerializedName("key")
    val key: String,
    @SerializedName("code")
    val code: String
)
