package com.valsalia.apps.mydoro.account

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status

internal class LoginSmsReceiver : BroadcastReceiver() {
    /**
     * Extracts the code from an SMS message by splitting it on colons.
     *
     * @param message the received SMS text
     * @return the trimmed third part if the message has four colon-separated parts,
     * otherwise the trimmed second part, or an empty string if it is missing
     */
    private fun extractCode(message: String): String {
        // "a:b:c:d" has four parts and yields "c". "Code: 1234" yields "1234". Text without a
        // colon yields "".
        val words = message.split(":")
        val index = if (words.size == 4) 2 else 1
        return (words.getOrNull(index) ?: "").trim()
    }

    override fun onReceive(context: Context?, intent: Intent) {
        if (SmsRetriever.SMS_RETRIEVED_ACTION == intent.action) {
            val extras = intent.extras
            // The cast throws if the extras or the status are missing.
            val status = extras?.get(SmsRetriever.EXTRA_STATUS) as Status
            if (CommonStatusCodes.SUCCESS == status.statusCode) {
                // Get SMS message contents
                val message =
                    extras[SmsRetriever.EXTRA_SMS_MESSAGE] as String

                // Extract code from message
                val oneTimeCode = extractCode(message)

                // Send to the registered listener
                listener?.onSmsCodeReceived(oneTimeCode)
            }
        }
    }

    internal companion object {
        /**
         * Shared by every receiver instance. It stays referenced until addSmsCodeListener(null) is
         * called. With no listener, codes are dropped.
         */
        private var listener: SmsCodeListener? = null

        fun addSmsCodeListener(smsListener: SmsCodeListener?) {
            listener = smsListener
        }
    }

    internal interface SmsCodeListener {
        fun onSmsCodeReceived(code: String)
    }
}
