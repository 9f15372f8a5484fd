/*
 * Holds a missed-call count and the time it refers to, both declared non-null.
 */
package com.valsalia.apps.mydoro.api.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.util.Date

@Keep
data class MissedCalls(
    @SerializedName("timestamp") val timestamp: Date,
    @SerializedName("missed_calls") val missedCalls: Int
)
