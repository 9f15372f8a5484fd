package com.valsalia.apps.mydoro.api.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class Product(
    @field:c_2("id") val id: Int,
    @field:c_2("service") val service: String,
    @field:c_2("name") val name: String,
    @field:c_2("description") val description: String,
    @field:c_2("tagline") val tagline: String,
    @field:c_2("plans") val plans: List<Plan>
)
