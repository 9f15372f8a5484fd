/*
 * Carries a profile image as base64 text, together with its content type.
 */
package com.valsalia.apps.mydoro.api.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ProfilePicture(
    @field:SerializedName("base64") val base64: String,
    @field:SerializedName("content_type") val contentType: String
)
