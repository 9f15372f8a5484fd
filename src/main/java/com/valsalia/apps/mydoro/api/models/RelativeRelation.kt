package com.valsalia.apps.mydoro.api.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * A relative as relations, responders and invitations answer it: the relative's user fields plus the
 * relation's flags.
 */
@Keep
data class RelativeRelation(
    @SerializedName("id") val id: Int,
    @SerializedName("first_name") val firstName: String,
    @SerializedName("last_name") val lastName: String,
    @SerializedName("email") val email: String?,
    @SerializedName("phone") val phone: String,
    @SerializedName("gender") val gender: String?,
    @SerializedName("user_type") val userType: String,
    @SerializedName("signed_up") val signedUpDate: Date,
    @SerializedName("status") val status: String,
    @SerializedName("address") val address: String?,
    @SerializedName("postal_code") val postalCode: String?,
    @SerializedName("city") val city: String?,
    @SerializedName("province") val province: String?,
    @SerializedName("country") val country: String?,
    @SerializedName("date_of_birth") val dateOfBirth: Date?,
    @SerializedName("relation") val relationInformation: RelationInformation,
)
