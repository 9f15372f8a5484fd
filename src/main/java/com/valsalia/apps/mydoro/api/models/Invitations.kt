package com.valsalia.apps.mydoro.api.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

/**
 * Wraps the list under the "invitations" key rather than a bare array.
 */
@Keep
data class Invitations(@c_2("invitations") val invitations: List<Invitation>)
