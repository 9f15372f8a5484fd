package com.valsalia.apps.mydoro.api.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

// Model class for user information without a null constraint on the optional fields.
@Keep
data class UserInformationWithNull(
    @SerializedName("first_name")
    val firstName: String,

    @SerializedName("last_name")
    val lastName: String,

    @SerializedName("gender")
    val gender: String? = null,

    @SerializedName("date_of_birth")
    val dateOfBirth: String? = null,

    @SerializedName("email")
    val email: String? = null,

    @SerializedName("address")
    val address: String? = null,

    @SerializedName("postal_code")
    val postalCode: String? = null,

    @SerializedName("city")
    val city: String? = null,

    @SerializedName("country")
    val country: String? = null,

    @SerializedName("phone")
    val phoneNumber: String? = null,

    @SerializedName("default_locale")
    val defaultLocale: String,

    @SerializedName("province")
    val province: String? = null
)
