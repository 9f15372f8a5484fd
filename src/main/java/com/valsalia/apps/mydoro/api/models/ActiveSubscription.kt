/*
 * Gson model of one active subscription: plan records, the senior and paying users, a service
 * name, and the card brand and last four digits, each read from its annotated key.
 */
package com.valsalia.apps.mydoro.api.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ActiveSubscription(
    @SerializedName("subscription")
    val subscription: Subscription,

    @SerializedName("retailer_subscription")
    val retailerSubscription: RetailerSubscription,

    @SerializedName("senior")
    val senior: User,

    @SerializedName("paid_by")
    val paidBy: User,

    @SerializedName("service")
    val service: String,

    @SerializedName("card_brand")
    val cardBrand: String,

    @SerializedName("card_last4")
    val cardLastFour: Int
)
