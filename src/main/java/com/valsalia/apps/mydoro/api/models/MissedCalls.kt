package com.valsalia.apps.mydoro.api.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2
import java.util.Date

/**
 * Holds a count of missed calls tied to one timestamp.
 */
@Keep
data class MissedCalls(
    @c_2("timestamp") val timestamp: Date,
    @c_2("missed_calls") val missedCalls: Int
)
