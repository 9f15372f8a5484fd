package com.valsalia.apps.mydoro.api.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

/**
 * Active and deleted contacts arrive as two separate, non-null lists; either may be empty.
 */
@Keep
data class ContactsWithDeleted(@c_2("active_contacts")val contacts: List<ApiContact>,
                               @c_2("deleted_contacts")val deletedContacts: List<ApiContact>)
