/*
 * Singleton object that groups three fixed string values used as terms keys.
 */
package com.valsalia.apps.mydoro.api.models

object TermsType {

    val myDoro = "my-doro"
    val doroRespose = "doro-response"
    val smartphone = "smartphone"
}
