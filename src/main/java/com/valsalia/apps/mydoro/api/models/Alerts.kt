/*
 * Wraps FCM alert data under the JSON key "alerts", which comes from the field name.
 */
package com.valsalia.apps.mydoro.api.models

import androidx.annotation.Keep

@Keep
data class Alerts(val alerts: List<FcmAlertData>)
