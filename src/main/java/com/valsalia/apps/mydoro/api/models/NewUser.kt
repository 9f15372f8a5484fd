package com.valsalia.apps.mydoro.api.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

/**
 * firstName, lastName, phone and defaultLocale must always be given, while every other field
 * defaults to null.
 */
@Keep
data class NewUser(
    @field:c_2("first_name") val firstName: String,
    @field:c_2("last_name") val lastName: String,
    @field:c_2("email") val email: String? = null,
    @field:c_2("address") val address: String? = null,
    @field:c_2("postal_code") val postalCode: String? = null,
    @field:c_2("city") val city: String? = null,
    @field:c_2("country") val country: String? = null,
    @field:c_2("phone") val phone: String,
    @field:c_2("password") val password: String? = null,
    @field:c_2("default_locale") val defaultLocale: String,
    @field:c_2("gender") val gender: String? = null,
    @field:c_2("date_of_birth") val dateOfBirth: String? = null,
    @field:c_2("province") val province: String? = null,
)
