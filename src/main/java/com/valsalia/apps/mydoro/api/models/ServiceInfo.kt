/*
 * Gson model describing a service: id and name are required, while price (read from serviceprice)
 * and validity may be null.
 */
package com.valsalia.apps.mydoro.api.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ServiceInfo(@SerializedName("id") val id: Int,
                       @SerializedName("name") val name: String,
                       @SerializedName("serviceprice") val price: String?,
                       @SerializedName("validity") val validity: String?)
