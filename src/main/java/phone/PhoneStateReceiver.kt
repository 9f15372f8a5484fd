/*
 * Answers incoming calls automatically and moves them to the speakerphone while at least one
 * caller has asked for auto-answering. startAutoAnswering and stopAutoAnswering keep a shared
 * count, so the receiver is registered for phone-state broadcasts only on the first start and
 * unregistered on the matching last stop. onReceive then reacts to the ringing, off-hook and idle
 * states.
 */
package phone

import android.Manifest
import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import android.os.Build
import android.os.Handler
import android.telecom.TelecomManager
import android.telephony.TelephonyManager
import androidx.core.content.ContextCompat
import app.core2.log
import com.valsalia.apps.mydoro.BaseApplication
import java.util.concurrent.atomic.AtomicInteger

object PhoneStateReceiver : BroadcastReceiver() {
    private val callerCount = AtomicInteger()
    private var autoAnswerActive = false

    val isAutoAnswerActive: Boolean
        get() {
            return autoAnswerActive
        }

    /** [isAutoAnswerActive] as ResponseApp calls it. */
    @JvmName("autoAnswerActiveNow")
    fun isAutoAnswerActive() = autoAnswerActive

    fun startAutoAnswering() {
        log("Phonestatereceiver - startAutoAnswering - callercount: $callerCount")
        // Only the step from 0 to 1 registers. Two starts give a count of 2 with one registration,
        // and the first stop after them leaves the count at 1 and auto-answering still active.
        if (callerCount.getAndIncrement() == 0) {
            autoAnswerActive = true
            log("Phonestatereceiver - registering receiver")
            val intentFilter = IntentFilter()
            intentFilter.addAction("android.intent.action.PHONE_STATE")
            BaseApplication.context().registerReceiver(PhoneStateReceiver, intentFilter)
        }
    }

    fun stopAutoAnswering() {
        log("Phonestatereceiver - stopAutoAnswering - callercount: $callerCount")
        // Only the step back to 0 unregisters and clears the flag. unregisterReceiver throws if
        // the receiver is not registered, and the catch absorbs that.
        if (callerCount.decrementAndGet() == 0) {
            try {
                log("Phonestatereceiver - unregistering receiver")
                autoAnswerActive = false
                BaseApplication.context().unregisterReceiver(PhoneStateReceiver)
            } catch (e: Exception) {
                // Ignored
            }
        }
    }

    @SuppressLint("MissingPermission")
    override fun onReceive(context: Context?, intent: Intent) {
        val audioManager = context?.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val action = intent.action
        if (action == "android.intent.action.PHONE_STATE") {
            val phoneState = intent.getStringExtra(TelephonyManager.EXTRA_STATE)
            if (phoneState == TelephonyManager.EXTRA_STATE_RINGING) {
                log("PhoneStateReceiver - Ringing")
                // Accepting needs API 26 and a granted ANSWER_PHONE_CALLS permission, where 0 is
                // PERMISSION_GRANTED; otherwise the call just keeps ringing.
                if (Build.VERSION.SDK_INT >= 26 &&
                    ContextCompat.checkSelfPermission(context!!, Manifest.permission.ANSWER_PHONE_CALLS) == 0
                ) {
                    val telecomManager = context.getSystemService(Context.TELECOM_SERVICE) as TelecomManager
                    telecomManager.acceptRingingCall()
                }
            } else if (phoneState == TelephonyManager.EXTRA_STATE_OFFHOOK) {
                log("PhoneStateReceiver - Off hook")
                if (context != null) {
                    enableSpeakerAfterDelay(context, audioManager)
                }
            } else if (phoneState == TelephonyManager.EXTRA_STATE_IDLE) {
                log("PhoneStateReceiver - Idle")
                // Idle restores the normal audio mode and turns the speaker off, undoing what the
                // off-hook branch set.
                audioManager.mode = AudioManager.MODE_NORMAL
                audioManager.isSpeakerphoneOn = false
                if (Build.VERSION.SDK_INT >= 31 && context != null) {
                    sendSpeakerOffBroadcast(context)
                }
            }
        }
    }

    private fun enableSpeakerAfterDelay(context: Context, audioManager: AudioManager) {
        // The 1500 ms delay applies only to the audio change; the speaker-on broadcast goes out at
        // once. A Handler made without a looper uses the calling thread's, which is the main
        // thread for onReceive.
        Handler().postDelayed({ enableSpeakerphone(audioManager) }, 1500L)
        if (Build.VERSION.SDK_INT >= 31) {
            sendSpeakerOnBroadcast(context)
        }
    }

    private fun enableSpeakerphone(audioManager: AudioManager) {
        audioManager.mode = AudioManager.MODE_IN_CALL
        audioManager.isSpeakerphoneOn = true
    }

    private fun sendSpeakerOnBroadcast(context: Context) {
        context.sendBroadcast(Intent("com.valsalia.apps.mydoro.senior.action.SPEAKERON"))
    }

    private fun sendSpeakerOffBroadcast(context: Context) {
        context.sendBroadcast(Intent("com.valsalia.apps.mydoro.senior.action.SPEAKEROFF"))
    }
}
