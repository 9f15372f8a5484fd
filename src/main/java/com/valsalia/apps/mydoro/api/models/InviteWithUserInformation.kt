/*
 * Pairs an invitee email with a nested UserInformation object sent under invited_user_information.
 */
package com.valsalia.apps.mydoro.api.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class InviteWithUserInformation(
    @SerializedName("invited_user_email") val invitedUserEmail: String,
    @SerializedName("invited_user_information") val invitedUserInformation: UserInformation
)
