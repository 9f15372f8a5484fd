package com.valsalia.apps.mydoro.account

import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.auth.api.phone.SmsRetriever
import io.reactivex.Completable
import platform.isAndroid

/**
 * Waits for the sign-in SMS: Play services' SMS Retriever hands an SMS ending with the app's hash
 * to [LoginSmsReceiver] within five minutes of the request. Subclasses finish the sign-in once the
 * server accepted the code.
 */
abstract class BaseSmsSignInHandler(private val activity: FragmentActivity) {

    /** The key of the last SMS request; the server pairs it with the code typed or received. */
    lateinit var smsSignInKey: String

    private val handler = Handler(Looper.getMainLooper())

    abstract fun createSignInCompletable(activity: FragmentActivity): Completable

    fun startSmsListener(key: String, onResult: (Result) -> Unit) {
        // smsSignInKey is lateinit. Reading it before the first call here throws
        // UninitializedPropertyAccessException.
        smsSignInKey = key
        if (isAndroid()) {
            // On Android the code is delivered here; elsewhere the code screen listens itself.
            LoginSmsReceiver.addSmsCodeListener(object : LoginSmsReceiver.SmsCodeListener {
                override fun onSmsCodeReceived(code: String) = onResult(Result.Success(code))
            })
        }
        // Drops an earlier request's timeout, so a repeated request is not failed on the old
        // deadline.
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed({ onResult(Result.Failure(DorOSSmsListenerTimeOutException())) }, SMS_TIMEOUT_MILLIS)
        // Only a failure to start listening is reported. A successful start produces no result.
        SmsRetriever.getClient(activity).startSmsRetriever()
            .addOnFailureListener { onResult(Result.Failure(it)) }
    }

    /** The code was accepted: stop waiting for the SMS and finish the sign-in. */
    fun finishSignIn(activity: FragmentActivity): Completable {
        // Removes the pending timeout, so no timeout failure follows an accepted code.
        handler.removeCallbacksAndMessages(null)
        return createSignInCompletable(activity)
    }

    sealed class Result {
        class Success(val code: String) : Result()
        class Failure(val exception: Throwable) : Result()
    }

    /** No sign-in SMS arrived while the SMS Retriever was listening. */
    class DorOSSmsListenerTimeOutException : Exception("No sign-in SMS arrived in time")

    private companion object {
        /**
         * 5 * 60 * 1000 = 300,000 ms, the five minutes the SMS Retriever listens.
         */
        const val SMS_TIMEOUT_MILLIS = 5 * 60 * 1000L
    }
}
