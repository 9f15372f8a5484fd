/*
 * Describes one alert raised for a senior user, with optional GPS position, lifecycle timestamps
 * and resolution details, as mapped by Gson from the "alert_data" object that FcmData wraps.
 */
package com.valsalia.apps.mydoro.api.models

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import java.util.Date

/**
 * Only senior and responsible are var, so they can be replaced after parsing; closedAt reads the
 * JSON key "closed", and gpsTimestamp stays a raw string while the other times are parsed as Date.
 */
@Keep
data class FcmAlertData(
    @SerializedName("id") val id: Int,
    @SerializedName("severity") val severity: String,
    @SerializedName("senior") var senior: User,
    @SerializedName("title") val title: String,
    @SerializedName("message") val message: String,
    @SerializedName("gps_longitude") val gpsLongitude: Double?,
    @SerializedName("gps_latitude") val gpsLatitude: Double?,
    @SerializedName("gps_timestamp") val gpsTimestamp: String?,
    @SerializedName("position") val position: String?,
    @SerializedName("type") val type: String,
    @SerializedName("subtype") val subType: String,
    @SerializedName("date") val date: Date,
    @SerializedName("status") val status: String,
    @SerializedName("responsible") var responsible: User?,
    @SerializedName("triggered_by") val triggeredBy: String?,
    @SerializedName("accepted_at") val acceptedAt: Date?,
    @SerializedName("closed") val closedAt: Date?,
    @SerializedName("resolution") val resolution: String?,
    @SerializedName("resolution_message") val resolutionMessage: String?,
)
