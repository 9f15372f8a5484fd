package com.valsalia.apps.mydoro.api.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

/**
 * Wire model whose field names are set by the c_2 keys, so Kotlin properties can be renamed freely
 * but the keys must match the server. All fields are non-null, and times are kept as raw strings.
 */
@Keep
data class Subscription(
    @c_2("id")
    val id: String,

    @c_2("plan_id")
    val planId: String,

    @c_2("plan_stripe_id")
    val planStripeId: String,

    @c_2("billing")
    val billing: String,

    @c_2("billing_cycle_anchor")
    val billingCycleAnchor: String,

    @c_2("cancel_at_period_end")
    val cancelAtPeriodEnd: Boolean,

    @c_2("canceled_at")
    val canceledAt: String,

    @c_2("created")
    val created: String,

    @c_2("current_period_start")
    val currentPeriodStart: String,

    @c_2("current_period_end")
    val currentPeriodEnd: String,

    @c_2("days_until_due")
    val daysUntilDue: Int,

    @c_2("ended_at")
    val endedAt: String,

    @c_2("livemode")
    val livemode: Boolean,

    @c_2("start")
    val start: String,

    @c_2("status")
    val status: String,

    @c_2("tax_percent")
    val taxPercent: Float,

    @c_2("trial_start")
    val trialStart: String,

    @c_2("trial_end")
    val trialEnd: String
)
