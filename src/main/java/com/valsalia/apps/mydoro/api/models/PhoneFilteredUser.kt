/*
 * Gson-mapped pairing of a phone with a status string, where Status holds five known status values
 * as constants.
 */
package com.valsalia.apps.mydoro.api.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PhoneFilteredUser(
    @field:SerializedName("phone")
    val phone: String,
    @field:SerializedName("status")
    val status: String,
) {
    /**
     * status stays a String, so values not listed here still deserialize.
     */
    object Status {
        const val INVITED = "invited"
        const val ACTIVE = "active"
        const val REGISTERING = "registering"
        const val PASSWORD_RECOVERY = "password-recovery"
        const val DISABLED = "disabled"
    }
}
