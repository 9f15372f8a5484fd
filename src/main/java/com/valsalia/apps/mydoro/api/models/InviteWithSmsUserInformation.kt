/*
 * Pairs an invitee phone number with nested details under invited_user_information, using
 * UserInformationWithNull rather than the email variant's UserInformation.
 */
package com.valsalia.apps.mydoro.api.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class InviteWithSmsUserInformation(
    @SerializedName("invited_user_phone") val invitedUserPhone: String,
    @SerializedName("invited_user_information") val invitedUserInformation: UserInformationWithNull
)
