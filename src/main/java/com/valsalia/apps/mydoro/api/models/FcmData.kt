/*
 * Wraps one alert under the JSON key "alert_data" for Gson.
 */
package com.valsalia.apps.mydoro.api.models

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class FcmData(
    @SerializedName("alert_data") var alert: FcmAlertData
)
