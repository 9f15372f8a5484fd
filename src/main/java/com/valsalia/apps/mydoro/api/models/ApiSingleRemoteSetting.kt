/*
 * Holds one remote setting as a string under the JSON key value.
 */
package com.valsalia.apps.mydoro.api.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ApiSingleRemoteSetting(
    @SerializedName("value")
    val value: String,
)
