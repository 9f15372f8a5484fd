package com.valsalia.apps.mydoro.api.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

/**
 * Unlike User, dateOfBirth is a plain String here and only province is nullable.
 */
@Keep
data class UserInformation(
    @c_2("first_name") val firstName: String,
    @c_2("last_name") val lastName: String,
    @c_2("gender") val gender: String,
    @c_2("date_of_birth") val dateOfBirth: String,
    @c_2("email") val email: String,
    @c_2("address") val address: String,
    @c_2("postal_code") val postalCode: String,
    @c_2("city") val city: String,
    @c_2("country") val country: String,
    @c_2("phone") val phoneNumber: String,
    @c_2("default_locale") val defaultLocale: String,
    @c_2("province") val province: String?,
)
