/*
 * Describes one invitation: the invitee may be known by email, phone or name, each nullable, while
 * id, status, user type and token are declared non-null.
 */
package com.valsalia.apps.mydoro.api.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Gson fills fields reflectively, so a missing key can still leave a non-null property null.
 */
@Keep
data class Invitation(
    @SerializedName("invited_user_email") val invitedUserEmail: String?,
    @SerializedName("invited_user_phone") val invitedUserPhone: String?,
    @SerializedName("invited_user_name") val invitedUserName: String?,
    @SerializedName("created") val created: String,
    @SerializedName("id") val id: Int,
    @SerializedName("user") val user: User?,
    @SerializedName("status") val status: String,
    @SerializedName("user_type") val userType: String,
    @SerializedName("token") val token: String
)
