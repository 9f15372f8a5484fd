package com.valsalia.apps.mydoro.api.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

/**
 * Image bytes travel as a base64 string, with their content type alongside.
 */
@Keep
data class ProfilePicture(
    @field:c_2("base64") val base64: String,
    @field:c_2("content_type") val contentType: String
)
