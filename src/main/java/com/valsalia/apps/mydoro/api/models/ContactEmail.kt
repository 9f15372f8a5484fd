package com.valsalia.apps.mydoro.api.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2
import java.io.Serializable

/**
 * Serializable so it can travel inside an Intent or Bundle; both fields are non-null.
 */
@Keep
data class ContactEmail(@c_2("type")val emailType: String,
                        @c_2("value")val emailAddress: String) : Serializable
