/*
 * Links a relative and a senior by id, with flags for admin rights, subscription and which
 * messages are received.
 */
package com.valsalia.apps.mydoro.api.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * isAdmin maps to the key seniors_admin; description alone may be null; Serializable allows Java
 * serialization.
 */
@Keep
data class RelationInformation(
    @field:SerializedName("relative_id") val relativeId: Int,
    @field:SerializedName("senior_id") val seniorId: Int,
    @field:SerializedName("receive_warnings") val receiveWarnings: Boolean,
    @field:SerializedName("seniors_admin") val isAdmin: Boolean,
    @field:SerializedName("is_subscriber") val isSubscriber: Boolean,
    @field:SerializedName("receive_notices") val receiveNotices: Boolean,
    @field:SerializedName("receive_alarms") val receiveAlarms: Boolean,
    @field:SerializedName("description") val description: String?
) : Serializable
