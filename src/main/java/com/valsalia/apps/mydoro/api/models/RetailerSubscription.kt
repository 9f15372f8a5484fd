/*
 * Gson model of a retailer subscription, with the Retailer object nested under the retailer key.
 */
package com.valsalia.apps.mydoro.api.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * All three dates arrive as plain strings, so nothing here parses them.
 */
@Keep
data class RetailerSubscription(@SerializedName("created_at") val createdAt: String,
                                @SerializedName("canceled_at") val canceledAt: String,
                                @SerializedName("binding_period_end") val bindingPeriodEnd: String,
                                @SerializedName("retailer") val retailer: Retailer,
                                @SerializedName("status") val status: String)
