package com.valsalia.apps.mydoro.api.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

/**
 * Contact fields and user are nullable, so code must handle an invitation having none of email,
 * phone or name.
 */
@Keep
data class Invitation(
    @c_2("invited_user_email") val invitedUserEmail: String?,
    @c_2("invited_user_phone") val invitedUserPhone: String?,
    @c_2("invited_user_name") val invitedUserName: String?,
    @c_2("created") val created: String,
    @c_2("id") val id: Int,
    @c_2("user") val user: User?,
    @c_2("status") val status: String,
    @c_2("user_type") val userType: String,
    @c_2("token") val token: String
)
