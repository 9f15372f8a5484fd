/*
 * Wraps the Product list found under the JSON key products.
 */
package com.valsalia.apps.mydoro.api.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AvailableProducts(
    @SerializedName("products")
    val products: List<Product>
)
