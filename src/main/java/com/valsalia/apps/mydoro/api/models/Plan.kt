package com.valsalia.apps.mydoro.api.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

/**
 * amount, intervalCount and taxPct are whole numbers, and interval is a raw string label.
 */
@Keep
data class Plan(
    @field:c_2("id")
    val id: Int,
    @field:c_2("amount")
    val amount: Int,
    @field:c_2("currency")
    val currency: String,
    @field:c_2("interval")
    val interval: String,
    @field:c_2("interval_count")
    val intervalCount: Int,
    @field:c_2("name")
    val name: String,
    @field:c_2("description")
    val description: String,
    @field:c_2("tax_pct")
    val taxPct: Int,
)
