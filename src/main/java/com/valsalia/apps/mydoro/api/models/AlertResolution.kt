/*
 * A resolution and a message, both nullable and mutable, so either may be absent or set later.
 */
package com.valsalia.apps.mydoro.api.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AlertResolution(
    @SerializedName("resolution")
    var resolution: String?,
    @SerializedName("message")
    var message: String?
)
