/*
 * Gson writes verificationCode under the JSON key token, so the Kotlin name and the wire key
 * differ.
 */
package com.valsalia.apps.mydoro.api.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class UpdateInvitation(@SerializedName("token") val verificationCode: String)
