/*
 * Calls PhoneStateReceiver.stopAutoAnswering on every broadcast it gets, whatever the intent
 * holds; ResponseApp.scheduleAutoAnswer aims its alarm here.
 */
package com.valsalia.apps.mydoro

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import phone.PhoneStateReceiver

class AutoAnswerReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        PhoneStateReceiver.stopAutoAnswering()
    }
}
