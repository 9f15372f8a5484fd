/*
 * Pairs one changed SpeedDialContact with the change_owner_id and senior_id values and a sent
 * text; it can be Serializable because the nested contact is too.
 */
package com.valsalia.apps.mydoro.api.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class SpeedDialContactFCMData(
  @SerializedName("change_owner_id")
  val changeOwner: Int,
  @SerializedName("senior_id")
  val seniorId: Int,
  @SerializedName("sent")
  val sent: String,
  @SerializedName("speed_dial_contact")
  val speedDialContact: SpeedDialContact,
) : Serializable
