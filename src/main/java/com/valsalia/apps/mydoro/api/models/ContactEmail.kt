/*
 * Holds one contact email as the JSON fields type and value, mapped by Gson; Serializable allows
 * Java serialization.
 */
package com.valsalia.apps.mydoro.api.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class ContactEmail(@SerializedName("type")val emailType: String,
                        @SerializedName("value")val emailAddress: String) : Serializable
