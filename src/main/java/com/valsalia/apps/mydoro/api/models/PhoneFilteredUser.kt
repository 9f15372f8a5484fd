package com.valsalia.apps.mydoro.api.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

/**
 * status is a plain String rather than an enum, so values outside Status still deserialize.
 */
@Keep
data class PhoneFilteredUser(
    @field:c_2("phone")
    val phone: String,
    @field:c_2("status")
    val status: String,
) {
    /**
     * These are the known server values of status, compared as exact strings.
     */
    object Status {
        const val INVITED = "invited"
        const val ACTIVE = "active"
        const val REGISTERING = "registering"
        const val PASSWORD_RECOVERY = "password-recovery"
        const val DISABLED = "disabled"
    }
}
