/*
 * Wraps the list of contacts that is read as one JSON object.
 */
package com.valsalia.apps.mydoro.api.models

import androidx.annotation.Keep

@Keep
data class ApiContacts(
    val contacts: List<ApiContact>,
)
