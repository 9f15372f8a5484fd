/*
 * Unwraps the speed_dial_contacts JSON array into a list of SpeedDialContact entries through Gson.
 */
package com.valsalia.apps.mydoro.api.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SpeedDialContacts(
    @SerializedName("speed_dial_contacts")
    val speedDialContacts: List<SpeedDialContact>
)
