package com.valsalia.apps.mydoro.api.models

/**
 * Value for a senior user; the other type is USER_TYPE_RELATIVE.
 */
const val USER_TYPE_SENIOR = "senior"

const val USER_TYPE_RELATIVE = "relative"
