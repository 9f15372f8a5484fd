/*
 * Wraps the invitation list under the JSON key invitations as one object.
 */
package com.valsalia.apps.mydoro.api.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Invitations(@SerializedName("invitations") val invitations: List<Invitation>)
