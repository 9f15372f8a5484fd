/*
 * Gson-mapped user record whose JSON keys come from the SerializedName annotations, not from the
 * property names. Only first_name, last_name, phone and default_locale are required by the
 * constructor, and every other field defaults to null.
 */
package com.valsalia.apps.mydoro.api.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * date_of_birth is held as plain text, so Gson does no date parsing or checking on it.
 */
@Keep
data class NewUser(
    @field:SerializedName("first_name") val firstName: String,
    @field:SerializedName("last_name") val lastName: String,
    @field:SerializedName("email") val email: String? = null,
    @field:SerializedName("address") val address: String? = null,
    @field:SerializedName("postal_code") val postalCode: String? = null,
    @field:SerializedName("city") val city: String? = null,
    @field:SerializedName("country") val country: String? = null,
    @field:SerializedName("phone") val phone: String,
    @field:SerializedName("password") val password: String? = null,
    @field:SerializedName("default_locale") val defaultLocale: String,
    @field:SerializedName("gender") val gender: String? = null,
    @field:SerializedName("date_of_birth") val dateOfBirth: String? = null,
    @field:SerializedName("province") val province: String? = null,
)
