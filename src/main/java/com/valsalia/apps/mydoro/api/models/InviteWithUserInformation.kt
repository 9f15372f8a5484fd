package com.valsalia.apps.mydoro.api.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

/**
 * Email is non-null here; details use UserInformation, not the nullable-field variant.
 */
@Keep
data class InviteWithUserInformation(
    @c_2("invited_user_email") val invitedUserEmail: String,
    @c_2("invited_user_information") val invitedUserInformation: UserInformation
)
