package com.valsalia.apps.mydoro.api.models

import androidx.annotation.Keep

/**
 * plans has no SerializedName annotation, so its JSON key is the field name itself.
 */
@Keep
data class Plans(val plans: List<Plan>)
