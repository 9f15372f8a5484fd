/*
 * Gson-mapped record pairing a senior User with a RelativeRelation, plus an optional numeric
 * inviting_user.
 */
package com.valsalia.apps.mydoro.api.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class NewRelation(
    @field:SerializedName("senior") val senior: User,
    @field:SerializedName("relative") val relative: RelativeRelation,
    @field:SerializedName("inviting_user") val invitingUser: Int?,
)
