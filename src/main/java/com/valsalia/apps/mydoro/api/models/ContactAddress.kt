/*
 * One contact address; the JSON keys street_address and zipcode fill street and zipCode, and any
 * part may be null. It must be Serializable because ApiContact, which is Serializable, holds a
 * list of these.
 */
package com.valsalia.apps.mydoro.api.models

import java.io.Serializable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ContactAddress(@SerializedName("street_address") val street: String?,
                          @SerializedName("zipcode") val zipCode: String?,
                          @SerializedName("city") val city: String?,
) : Serializable
