/*
 * Wraps a SignInToken under the sign_in_token key for Gson serialization.
 */
package com.valsalia.apps.mydoro.api.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SignInSmsToken(
    @SerializedName("sign_in_token")
    val signInToken: SignInToken
)
