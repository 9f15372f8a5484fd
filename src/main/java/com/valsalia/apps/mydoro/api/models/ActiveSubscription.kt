package com.valsalia.apps.mydoro.api.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class ActiveSubscription(
    @c_2("subscription")
    val subscription: Subscription,

    @c_2("retailer_subscription")
    val retailerSubscription: RetailerSubscription,

    @c_2("senior")
    val senior: User,

    @c_2("paid_by")
    val paidBy: User,

    @c_2("service")
    val service: String,

    @c_2("card_brand")
    val cardBrand: String,

    @c_2("card_last4")
    val cardLastFour: Int
)
