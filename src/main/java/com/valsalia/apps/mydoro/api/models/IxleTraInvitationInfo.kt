/*
 * Holds the phone number and name of an invited user, read from the JSON keys invited_user_phone
 * and invited_user_name.
 */
package com.valsalia.apps.mydoro.api.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class IxleTraInvitationInfo(
    @SerializedName("invited_user_phone")
    val invitedUserPhone: String,

    @SerializedName("invited_user_name")
    val invitedUserName: String
)
