/*
 * Boolean settings item serialized under the JSON key value; the value can be changed after
 * creation.
 */
package com.valsalia.apps.mydoro.api.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Toggle(@SerializedName("value") var value: Boolean) : RemoteSettingsItem
