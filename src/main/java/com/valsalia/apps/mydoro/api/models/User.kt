/*
 * Models a user record built by Gson from JSON, with each property bound to its snake_case key
 * through SerializedName, plus two user-type string constants.
 */
package com.valsalia.apps.mydoro.api.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * Both Date fields depend on the Gson date settings for parsing; id, names, userType,
 * signedUpDate, status and phone are declared non-null, the rest nullable.
 */
@Keep
data class User(@SerializedName("id") val id: Int, @SerializedName("first_name") val firstName: String,
                @SerializedName("last_name") val lastName: String, @SerializedName("email") val email: String?,
                @SerializedName("user_type") val userType: String, @SerializedName("signed_up") val signedUpDate: Date,
                @SerializedName("status") val status: String, @SerializedName("phone") val phone: String,
                @SerializedName("address") val address: String?, @SerializedName("postal_code") val postalCode: String?,
                @SerializedName("city") val city: String?, @SerializedName("province") val province: String?,
                @SerializedName("country") val country: String?, @SerializedName("date_of_birth") val dateOfBirth: Date?,
                @SerializedName("gender") val gender: String?)

const val USER_TYPE_SENIOR = "senior"

const val USER_TYPE_RELATIVE = "relative"
