package com.valsalia.apps.mydoro.api.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Keep stops shrinking from renaming these fields, whose JSON keys are set by the SerializedName annotations.
 */
@Keep
data class NewPassword(
    @field:SerializedName("old_password") val oldPassword: String,
    @field:SerializedName("new_password") val newPassword: String,
)
