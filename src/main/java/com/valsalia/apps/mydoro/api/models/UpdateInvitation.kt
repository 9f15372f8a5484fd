package com.valsalia.apps.mydoro.api.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

/**
 * The verificationCode property is sent under the "token" key, not its own name.
 */
@Keep
data class UpdateInvitation(@c_2("token") val verificationCode: String)
