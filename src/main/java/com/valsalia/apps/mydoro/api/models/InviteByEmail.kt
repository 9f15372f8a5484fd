/*
 * Email counterpart of Invite: a one-key object holding the invited user's email.
 */
package com.valsalia.apps.mydoro.api.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class InviteByEmail(
    @SerializedName("invited_user_email") val invitedUserEmail: String
)
