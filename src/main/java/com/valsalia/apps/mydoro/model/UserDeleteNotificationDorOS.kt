/*
 * Mirrors UserDeleteNotification field for field and key for key, so the same JSON parses into
 * either class.
 */
package com.valsalia.apps.mydoro.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The senior_ and seniors_ keys bind to separate properties, and Gson fills each one only from its
 * own exact key. The sent value stays a raw string, so Gson applies no date parsing to it.
 */
@Keep
data class UserDeleteNotificationDorOS(
    @SerializedName("notification_type")
    val notificationType: String,
    @SerializedName("relative_last_name")
    val relativeLastName: String,
    @SerializedName("relative_first_name")
    val relativeFirstName: String,
    @SerializedName("senior_first_name")
    val seniorFirstName: String,
    @SerializedName("seniors_first_name")
    val seniorsFirstName:String,
    @SerializedName("seniors_last_name")
    val seniorsLastName:String,
    @SerializedName("senior_last_name")
    val seniorLastName: String,
    @SerializedName("receiver")
    val receiver: List<Int>,
    @SerializedName("sender")
    val sender: Int,
    @SerializedName("body")
    val body: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("sent")
    val sent: String
)
