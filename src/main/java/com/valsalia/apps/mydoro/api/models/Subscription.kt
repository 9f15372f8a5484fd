package com.valsalia.apps.mydoro.api.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Wire model whose field names are set by the SerializedName keys, so Kotlin properties can be renamed freely
 * but the keys must match the server. All fields are non-null, and times are kept as raw strings.
 */
@Keep
data class Subscription(
    @SerializedName("id")
    val id: String,

    @SerializedName("plan_id")
    val planId: String,

    @SerializedName("plan_stripe_id")
    val planStripeId: String,

    @SerializedName("billing")
    val billing: String,

    @SerializedName("billing_cycle_anchor")
    val billingCycleAnchor: String,

    @SerializedName("cancel_at_period_end")
    val cancelAtPeriodEnd: Boolean,

    @SerializedName("canceled_at")
    val canceledAt: String,

    @SerializedName("created")
    val created: String,

    @SerializedName("current_period_start")
    val currentPeriodStart: String,

    @SerializedName("current_period_end")
    val currentPeriodEnd: String,

    @SerializedName("days_until_due")
    val daysUntilDue: Int,

    @SerializedName("ended_at")
    val endedAt: String,

    @SerializedName("livemode")
    val livemode: Boolean,

    @SerializedName("start")
    val start: String,

    @SerializedName("status")
    val status: String,

    @SerializedName("tax_percent")
    val taxPercent: Float,

    @SerializedName("trial_start")
    val trialStart: String,

    @SerializedName("trial_end")
    val trialEnd: String
)
