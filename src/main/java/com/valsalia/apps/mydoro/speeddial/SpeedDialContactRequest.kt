package com.valsalia.apps.mydoro.speeddial

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Body of POST user/{user_id}/speed-dial/{contact_index}: the name and number the entry dials.
 */
@Keep
data class SpeedDialContactRequest(
    @SerializedName("name")
    val name: String,
    @SerializedName("phone")
    val phone: String,
)
