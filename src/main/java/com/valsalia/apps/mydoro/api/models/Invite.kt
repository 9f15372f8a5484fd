package com.valsalia.apps.mydoro.api.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

/**
 * Body carries only the phone key; all other invitation fields are omitted.
 */
@Keep
data class Invite(
    @c_2("invited_user_phone") val invitedUserPhone: String
)
