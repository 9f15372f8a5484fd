/*
 * String codes for phone and email types; home, work and other are the same for both, so a code
 * alone does not say which kind it is.
 */
package com.valsalia.apps.mydoro.api.models

const val PHONE_TYPE_MOBILE = "mobile"
const val PHONE_TYPE_HOME = "home"
const val PHONE_TYPE_WORK = "work"
const val PHONE_TYPE_MAIN = "phone-number"
const val PHONE_TYPE_FAX_HOME = "home-fax"
const val PHONE_TYPE_OTHER = "other"
const val EMAIL_TYPE_HOME = "home"
const val EMAIL_TYPE_WORK = "work"
const val EMAIL_TYPE_OTHER = "other"
