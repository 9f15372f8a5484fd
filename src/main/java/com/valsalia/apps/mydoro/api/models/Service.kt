/*
 * Gson model of one service record: an id, nested ServiceInfo, two dates, an optional buyer id and
 * a status.
 */
package com.valsalia.apps.mydoro.api.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * created and expires are java.util.Date, so Gson's date format must match the JSON text, and
 * buyer_id may be null.
 */
@Keep
data class Service(@SerializedName("id") val id: Int,
                   @SerializedName("service") val serviceInfo: ServiceInfo,
                   @SerializedName("created") val created: Date,
                   @SerializedName("expires") val expires: Date,
                   @SerializedName("buyer_id") val buyerId: Int?,
                   @SerializedName("status") val status: String)
