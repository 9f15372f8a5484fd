/*
 * Gson model pairing a retailer's key string with its name string.
 */
package com.valsalia.apps.mydoro.api.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Retailer(@SerializedName("key") val key: String,
                    @SerializedName("name") val name: String)
