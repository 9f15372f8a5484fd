/*
 * Holds one product with its text fields and the list of plans offered under it, parsed from JSON.
 */
package com.valsalia.apps.mydoro.api.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Product(
    @field:SerializedName("id") val id: Int,
    @field:SerializedName("service") val service: String,
    @field:SerializedName("name") val name: String,
    @field:SerializedName("description") val description: String,
    @field:SerializedName("tagline") val tagline: String,
    @field:SerializedName("plans") val plans: List<Plan>
)
