/*
 * Gson model holding the server's user-deletion flag under "is_user_delete".
 */
package com.valsalia.apps.mydoro.api.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class UserStatus (
    @SerializedName("is_user_delete")
    val status: Boolean
)
