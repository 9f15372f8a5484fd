/*
 * Serializes to a one-key JSON object inviting a user by phone.
 */
package com.valsalia.apps.mydoro.api.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Invite(
    @SerializedName("invited_user_phone") val invitedUserPhone: String
)
