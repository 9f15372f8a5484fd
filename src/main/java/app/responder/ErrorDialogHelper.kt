/*
 * Turns a failure into one user-facing message and shows it in an EnhancedDialog, which is given
 * the optional listener. I/O errors, HTTP errors, wrong-user-type errors and SMS timeouts each map
 * to their own string, and anything else maps to the generic error.
 */
package app.responder

import androidx.fragment.app.FragmentActivity

import app.core.ErrorReporter

import com.valsalia.apps.mydoro.account.BaseLoginFragment
import com.valsalia.apps.mydoro.account.BaseSmsSignInHandler
import com.valsalia.apps.mydoro.custom.EnhancedDialog
import com.valsalia.apps.mydoro.senior.R

import java.io.IOException

import org.json.JSONObject

import retrofit2.HttpException

object ErrorDialogHelper {
    fun showError(activity: FragmentActivity, t: Throwable, listener: (() -> Unit)? = null) {
        val message = when (t) {
            is IOException -> activity.getString(R.string.error_network)
            is HttpException -> {
                // For HTTP errors, the lookup key is the first entry of the "tokens" array in the
                // JSON error body. For example, {"tokens":["PhoneNumberInUse"]} selects
                // phone_already_in_use. Any parse failure is reported and leaves the key null.
                var errorCode: Any? = null
                try {
                    val errString = t.response()?.errorBody()?.string()
                    errorCode = JSONObject(errString).getJSONArray("tokens").get(0)
                } catch (e: Exception) {
                    ErrorReporter.report(e)
                }
                // When the key has no mapping, a 401 status falls back to the invalid-user message
                // and any other status falls back to the generic one.
                val messageId = errorMessageIds[errorCode]
                    ?: if(t.code() == 401){
                        R.string.error_message_invaliduser
                    }else{
                        R.string.error_generic
                    }
                activity.getString(messageId)
            }
            is BaseLoginFragment.IncorrectUserTypeException -> activity.getString(R.string.error_usertype)
            is BaseSmsSignInHandler.DorOSSmsListenerTimeOutException -> activity.getString(R.string.error_sms_timeout)
            else -> activity.getString(R.string.error_generic)
        }

        val dialog = EnhancedDialog(activity)
        dialog.showMessage(message, listener)
    }
}
