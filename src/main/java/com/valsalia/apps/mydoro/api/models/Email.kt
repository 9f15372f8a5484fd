/*
 * Wraps one address so Gson writes it as an "email" object.
 */
package com.valsalia.apps.mydoro.api.models

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
class Email(
    email: String
)
{
    @SerializedName("email")
    val email: String = email
}
