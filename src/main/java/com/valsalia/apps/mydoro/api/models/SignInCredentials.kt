/*
 * Sign-in body whose email property is serialized under the JSON key username, alongside password.
 */
package com.valsalia.apps.mydoro.api.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SignInCredentials(
    @SerializedName("username")
    val email: String,
    @SerializedName("password")
    val password: String
)
