package com.valsalia.apps.mydoro.api.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2
import java.io.Serializable

/**
 * Serializable like ContactEmail; phoneType and number must never be null.
 */
@Keep
data class ContactPhone(@c_2("type")val phoneType: String,
                        @c_2("value")val number: String) : Serializable
