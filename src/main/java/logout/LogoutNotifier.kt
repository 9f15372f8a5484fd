/*
 * Posts or removes an ongoing notification telling the user they are signed out. Tapping it or
 * pressing its single action opens AccountActivity with a sign-in flag. Both methods use the id
 * 135246, so a cancel removes exactly the notification the show method posted, and showing again
 * replaces it.
 */
package logout

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.valsalia.apps.mydoro.account.AccountActivity
import com.valsalia.apps.mydoro.senior.R
import java.util.Calendar
import java.util.Locale

class LogoutNotifierImpl(private val appContext: Context) {
    val context: Context
        get() = appContext

    fun cancelNotification() {
        val notificationManager = appContext.getSystemService(NotificationManager::class.java)
        notificationManager.cancel(135246)
    }

    fun showLoggedOutNotification() {
        val contentIntent = Intent(appContext, AccountActivity::class.java).apply {
            // NEW_TASK is needed to start an activity from an application context, and CLEAR_TASK
            // replaces whatever task the app already has.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            putExtra("show_sign_in", true)
        }
        // CANCEL_CURRENT drops any earlier pending intent with request code 0 for this intent
        // before making a new one.
        val contentPendingIntent: PendingIntent = contentIntent.let { intent ->
            PendingIntent.getActivity(
                appContext,
                0,
                intent,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_CANCEL_CURRENT
            )
        }
        // On Android 8 and later the notification appears only if a channel with this id has been
        // created.
        val channelId = appContext.resources.getString(
            R.string.logged_out_notification_channel_id
        )

        val builder = NotificationCompat.Builder(
            appContext,
            channelId
        )
        builder.setContentIntent(contentPendingIntent)
        builder.priority = NotificationCompat.PRIORITY_MAX
        builder.setDefaults(NotificationCompat.DEFAULT_ALL)
        builder.setCategory(NotificationCompat.CATEGORY_STATUS)
        builder.setSmallIcon(R.drawable.icon_notif_response)
        builder.color = ContextCompat.getColor(context, R.color.primary)
        // Not auto-cancelled and ongoing, so it stays until cancelNotification removes it.
        builder.setAutoCancel(false)
        builder.setOngoing(true)
        builder.setStyle(NotificationCompat.BigTextStyle())
        builder.setContentTitle(
            appContext.getString(
                R.string.logged_out_notification_title,
            )
        )
        builder.setContentText(
            appContext.getString(
                R.string.logged_out_notification_text,
            )
        )
        val time = Calendar.getInstance().time.time
        builder.setWhen(time)
        builder.setShowWhen(true)

        val actionText = appContext.getString(
            R.string.logged_out_notification_button_text,
        ).uppercase(Locale.getDefault())

        // The button reuses the tap's pending intent, so both lead to the same screen.
        builder.addAction(
            R.drawable.icon_notif_response,
            actionText,
            contentPendingIntent
        )

        val notification = builder.build()
        // Must match the id cancelled in cancelNotification.
        val notificationId = 135246
        val notificationManager = NotificationManagerCompat.from(appContext)
        notificationManager.notify(notificationId, notification)
    }
}
