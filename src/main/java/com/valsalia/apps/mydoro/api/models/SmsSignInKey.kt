/*
 * Gson model holding a single string under the JSON key key.
 */
package com.valsalia.apps.mydoro.api.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SmsSignInKey(@SerializedName("key") val key: String)
