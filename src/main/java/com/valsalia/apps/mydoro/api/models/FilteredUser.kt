package com.valsalia.apps.mydoro.api.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Wire keys come from SerializedName names, so properties may be renamed safely.
 */
@Keep
data class FilteredUser(
    @SerializedName("email") val email: String,
    @SerializedName("status") val status: String
)
