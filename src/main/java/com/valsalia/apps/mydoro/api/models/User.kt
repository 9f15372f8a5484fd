package com.valsalia.apps.mydoro.api.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2
import java.util.Date

/**
 * Only email, address fields, dateOfBirth and gender are nullable; the rest have non-null types,
 * so a payload that lacks one of them does not match this model.
 */
@Keep
data class User(@c_2("id") val id: Int, @c_2("first_name") val firstName: String,
                @c_2("last_name") val lastName: String, @c_2("email") val email: String?,
                @c_2("user_type") val userType: String, @c_2("signed_up") val signedUpDate: Date,
                @c_2("status") val status: String, @c_2("phone") val phone: String,
                @c_2("address") val address: String?, @c_2("postal_code") val postalCode: String?,
                @c_2("city") val city: String?, @c_2("province") val province: String?,
                @c_2("country") val country: String?, @c_2("date_of_birth") val dateOfBirth: Date?,
                @c_2("gender") val gender: String?)

/**
 * Value for a senior user; the other type is USER_TYPE_RELATIVE.
 */
const val USER_TYPE_SENIOR = "senior"

const val USER_TYPE_RELATIVE = "relative"
