/*
 * Holds a user-delete notification as Gson maps it from snake_case JSON keys, one property per
 * key. Names of the sender, relative and senior come as separate first and last name strings, next
 * to the title and body text.
 */
package com.valsalia.apps.mydoro.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class UserDeleteNotification(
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
