package com.valsalia.apps.mydoro.api.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

/**
 * Field names are mapped through the c_2 annotation, so Kotlin properties may differ from the JSON
 * keys, e.g. isAdmin reads "seniors_admin".
 */
@Keep
data class UpdatedRelation(
    @c_2("senior") val senior: User,
    @c_2("receive_warnings") val receiveWarnings: Boolean,
    @c_2("seniors_admin") val isAdmin: Boolean,
    @c_2("receive_notices") val receiveNotices: Boolean,
    @c_2("receive_alarms") val receiveAlarms: Boolean,
    @c_2("is_subscriber") val isSubscriber: Boolean,
    @c_2("description") val description: String?,
    @c_2("relative") val relative: User,
)
