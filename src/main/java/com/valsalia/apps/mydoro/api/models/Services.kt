/*
 * Wraps the services JSON array so Gson can decode it as a list.
 */
package com.valsalia.apps.mydoro.api.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Services(@SerializedName("services") val services: List<Service>)
