/*
 * Status strings and numeric service ids, with 1 for smartphone and 2 for response.
 */
package com.valsalia.apps.mydoro.api.models

object Constants {
    const val STATUS_CANCELED = "canceled"
    const val STATUS_ACTIVE = "active"
    const val STATUS_INACTIVE = "inactive"
    const val SERVICE_ID_SMARTPHONE = 1
    const val SERVICE_ID_RESPONSE = 2
}
