package com.valsalia.apps.mydoro.api.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

/**
 * Both fields are nullable and mutable, so either may be absent or set later.
 */
@Keep
data class AlertResolution(
    @c_2("resolution")
    var resolution: String?,
    @c_2("message")
    var message: String?
)
