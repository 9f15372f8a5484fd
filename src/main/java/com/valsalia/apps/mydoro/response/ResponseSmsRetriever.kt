/*
 * Receives SMS Retriever broadcasts and turns an activation SMS into a service start. On SUCCESS
 * it checks the message for the activation marker and splits it on "#". When there are at least
 * six parts and the response is not active yet, it starts ResponseActivationService with
 * ACTION_ACTIVATE_DEVICE, taking parts 4 and 5 as the call and SMS numbers. On TIMEOUT it sends
 * the local failure broadcast that ResponseActivationActivity listens for, and any other status
 * code is ignored.
 */
package com.valsalia.apps.mydoro.response

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.core2.PreferenceStore
import app.core2.log
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status

class ResponseSmsRetriever : BroadcastReceiver() {
    override fun onReceive(context : Context, intent: Intent) {
        val preferences = PreferenceStore.getInstance(context)
        log("ResponseSmsRetriever: got onRecieve")
        if (intent.action == "com.google.android.gms.auth.api.phone.SMS_RETRIEVED") {
            val extras = intent.extras
            // Extras and status are taken to be present, and the !! and the cast throw if they are
            // not.
            val status = extras!!["com.google.android.gms.auth.api.phone.EXTRA_STATUS"] as Status

            when (status.statusCode) {
                CommonStatusCodes.SUCCESS -> {
                    val message = extras["com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE"] as String
                    log("ResponseSmsRetriever: Sms content: $message")

                    if (message.contains("DoroConnect#Activate")) {
                        log("ResponseSmsRetriever: Sms contains activation string")
                        // For example, "x#DoroConnect#Activate#a#111#222" splits into six parts,
                        // so index 4 is "111" (the call number) and index 5 is "222" (the SMS
                        // number).
                        val messageDivided = message.split("#")
                        // The isResponseActive check makes a repeated activation SMS do nothing
                        // once activation has finished.
                        if (messageDivided.size > 5 && !preferences.isResponseActive()) {
                            log("ResponseSmsRetriever: Starting Response activation service")
                            val responseIntent = Intent(context, ResponseActivationService::class.java)
                            responseIntent.action = "com.valsalia.apps.mydoro.senior.ACTION_ACTIVATE_DEVICE"
                            val bundle = Bundle()

                            bundle.putString("com.valsalia.apps.mydoro.senior.EXTRA_RESPONSE_CALL_NUMBER", messageDivided[4])
                            bundle.putString("com.valsalia.apps.mydoro.senior.EXTRA_RESPONSE_SMS_NUMBER", messageDivided[5])
                            responseIntent.putExtras(bundle)

                            context.startService(responseIntent)
                        }
                    }

                }
                CommonStatusCodes.TIMEOUT -> { 
                    LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("com.valsalia.apps.mydoro.senior.ACTION_FAILED_REQUEST_RESPONSE_ACTIVATION").apply {
                        // The extra here is the received Intent, not a Throwable, so the activity
                        // shows no error dialog and only switches to the restart text.
                        putExtra("com.valsalia.apps.mydoro.senior.EXTRA_THROWABLE_FAILED_RESPONSE_ACTIVATION", intent)
                    })
                }
            }
        }
    }

    companion object
}
