/*
 * Request body with a phone number and nullable signature and verification, kept private so Gson
 * reads them by reflection.
 */
package com.valsalia.apps.mydoro.api.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SmsTokenRequest(
    @SerializedName("phone_number")
    private val phoneNumber: String,
    @SerializedName("signature")
    private val signature: String?,
    @SerializedName("verification")
    private val verification: String?
)
