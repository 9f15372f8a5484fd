package com.valsalia.apps.mydoro.api.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

/**
 * Keep stops shrinking from renaming these fields, whose JSON keys are set by the c_2 annotations.
 */
@Keep
data class NewPassword(
    @field:c_2("old_password") val oldPassword: String,
    @field:c_2("new_password") val newPassword: String,
)
