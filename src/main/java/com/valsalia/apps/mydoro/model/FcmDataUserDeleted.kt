/*
 * Wraps a user-delete notification so Gson reads it from the JSON key "user-delete-notification".
 */
package com.valsalia.apps.mydoro.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class FcmDataUserDeleted(

    @field:SerializedName("user-delete-notification")
    var userDeleteNotification: UserDeleteNotification
)
