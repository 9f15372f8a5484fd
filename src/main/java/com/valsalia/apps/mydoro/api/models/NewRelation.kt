package com.valsalia.apps.mydoro.api.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

/**
 * invitingUser is nullable, so a relation may be sent with no inviting user id.
 */
@Keep
data class NewRelation(
    @field:c_2("senior") val senior: User,
    @field:c_2("relative") val relative: RelativeRelation,
    @field:c_2("inviting_user") val invitingUser: Int?,
)
