/*
 * Holds one contact phone number as the JSON fields type and value, mapped by Gson; Serializable
 * allows Java serialization.
 */
package com.valsalia.apps.mydoro.api.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class ContactPhone(@SerializedName("type")val phoneType: String,
                        @SerializedName("value")val number: String) : Serializable
