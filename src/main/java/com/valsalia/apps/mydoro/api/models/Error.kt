package com.valsalia.apps.mydoro.api.models

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * @param message the error message.
 */
@Keep
data class Error(@SerializedName("errorMessage") val message: String)
