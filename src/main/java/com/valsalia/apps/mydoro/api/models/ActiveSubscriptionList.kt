/*
 * Wraps active subscriptions under the JSON key "subscriptions", which comes from the field name.
 */
package com.valsalia.apps.mydoro.api.models

import androidx.annotation.Keep

@Keep
data class ActiveSubscriptionList(val subscriptions: List<ActiveSubscription>)
