package app.alarm

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.valsalia.apps.mydoro.AutoAnswerReceiver
import com.valsalia.apps.mydoro.ResponseApp
import phone.PhoneStateReceiver

/**
 * The auto-answer window that follows an alarm (ResponseApp.scheduleAutoAnswer, ended by
 * AutoAnswerReceiver): update with 0 ends it now, as at sign-out; any other value (re)starts it.
 */
object AlarmReceiver {
    /**
     * State 0 ends the window now; any other value restarts it through the application.
     */
    fun update(context: Context, state: Int) {
        if (state != 0) {
            (context.applicationContext as ResponseApp).scheduleAutoAnswer()
            return
        }
        // the same request code and intent as ResponseApp's auto-answer alarm
        PendingIntent.getBroadcast(
            context.applicationContext, 235, Intent(context.applicationContext, AutoAnswerReceiver::class.java),
            PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE
        )?.let { alarm ->
            context.getSystemService(AlarmManager::class.java)!!.cancel(alarm)
            // Cancelling the PendingIntent as well means a later FLAG_NO_CREATE lookup returns
            // null.
            alarm.cancel()
        }
        // Ends an auto-answer window that is already running, not only the alarm still pending.
        if (PhoneStateReceiver.isAutoAnswerActive) {
            PhoneStateReceiver.stopAutoAnswering()
        }
    }
}
