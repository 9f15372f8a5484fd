package com.valsalia.apps.mydoro.api.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2
import java.io.Serializable

/**
 * Serializable so it can be passed whole; description is the only nullable field. The
 * senior_id/relative_id pair identifies one relation and its per-relation flags.
 */
@Keep
data class RelationInformation(
    @field:c_2("relative_id") val relativeId: Int,
    @field:c_2("senior_id") val seniorId: Int,
    @field:c_2("receive_warnings") val receiveWarnings: Boolean,
    @field:c_2("seniors_admin") val isAdmin: Boolean,
    @field:c_2("is_subscriber") val isSubscriber: Boolean,
    @field:c_2("receive_notices") val receiveNotices: Boolean,
    @field:c_2("receive_alarms") val receiveAlarms: Boolean,
    @field:c_2("description") val description: String?
) : Serializable
