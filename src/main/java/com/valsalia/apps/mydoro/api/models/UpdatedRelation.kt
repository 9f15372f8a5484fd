package com.valsalia.apps.mydoro.api.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Field names are mapped through the SerializedName annotation, so Kotlin properties may differ from the JSON
 * keys, e.g. isAdmin reads "seniors_admin".
 */
@Keep
data class UpdatedRelation(
    @SerializedName("senior") val senior: User,
    @SerializedName("receive_warnings") val receiveWarnings: Boolean,
    @SerializedName("seniors_admin") val isAdmin: Boolean,
    @SerializedName("receive_notices") val receiveNotices: Boolean,
    @SerializedName("receive_alarms") val receiveAlarms: Boolean,
    @SerializedName("is_subscriber") val isSubscriber: Boolean,
    @SerializedName("description") val description: String?,
    @SerializedName("relative") val relative: User,
)
