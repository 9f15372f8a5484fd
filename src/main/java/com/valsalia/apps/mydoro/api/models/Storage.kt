/*
 * Holds one storage reading parsed by Gson, storage_size and free_storage_size as Int values,
 * taken at the timestamp Date.
 */
package com.valsalia.apps.mydoro.api.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.util.Date

@Keep
data class Storage(
  @SerializedName("timestamp")
  val timestamp: Date,
  @SerializedName("storage_size")
  val storageSize: Int,
  @SerializedName("free_storage_size")
  val freeStorageSize: Int,
)
