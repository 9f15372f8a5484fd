/*
 * Holds a user's personal and contact details as a Gson-mapped model, with SerializedName keeping
 * the JSON keys apart from the Kotlin names.
 */
package com.valsalia.apps.mydoro.api.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Unlike User, dateOfBirth stays a String and province is the only nullable field; the "phone" key
 * maps to phoneNumber.
 */
@Keep
data class UserInformation(
    @SerializedName("first_name") val firstName: String,
    @SerializedName("last_name") val lastName: String,
    @SerializedName("gender") val gender: String,
    @SerializedName("date_of_birth") val dateOfBirth: String,
    @SerializedName("email") val email: String,
    @SerializedName("address") val address: String,
    @SerializedName("postal_code") val postalCode: String,
    @SerializedName("city") val city: String,
    @SerializedName("country") val country: String,
    @SerializedName("phone") val phoneNumber: String,
    @SerializedName("default_locale") val defaultLocale: String,
    @SerializedName("province") val province: String?,
)
