/*
 * Gson-mapped plan record with an id, amount, currency, interval with its interval_count, name,
 * description and tax_pct, read in lists through Plans.
 */
package com.valsalia.apps.mydoro.api.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * amount and tax_pct are Int, so only whole numbers map into them.
 */
@Keep
data class Plan(
    @field:SerializedName("id")
    val id: Int,
    @field:SerializedName("amount")
    val amount: Int,
    @field:SerializedName("currency")
    val currency: String,
    @field:SerializedName("interval")
    val interval: String,
    @field:SerializedName("interval_count")
    val intervalCount: Int,
    @field:SerializedName("name")
    val name: String,
    @field:SerializedName("description")
    val description: String,
    @field:SerializedName("tax_pct")
    val taxPct: Int,
)
