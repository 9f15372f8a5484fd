package com.valsalia.apps.mydoro.api.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

/**
 * Details use UserInformationWithNull, unlike the email variant's UserInformation.
 */
@Keep
data class InviteWithSmsUserInformation(
    @c_2("invited_user_phone") val invitedUserPhone: String,
    @c_2("invited_user_information") val invitedUserInformation: UserInformationWithNull
)
