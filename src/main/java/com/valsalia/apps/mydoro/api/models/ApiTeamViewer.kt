/*
 * Holds a code and a link, read from the JSON keys of the same names.
 */
package com.valsalia.apps.mydoro.api.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ApiTeamViewer(
    @SerializedName("code")
    val code: String,

    @SerializedName("link")
    val link: String
)
