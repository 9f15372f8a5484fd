/*
 * Splits a contacts response into the active_contacts and deleted_contacts lists, each holding
 * ApiContact entries read by Gson.
 */
package com.valsalia.apps.mydoro.api.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ContactsWithDeleted(@SerializedName("active_contacts")val contacts: List<ApiContact>,
                               @SerializedName("deleted_contacts")val deletedContacts: List<ApiContact>)
