/*
 * Handles assistance-button broadcasts, acting only when the button feature is switched on and no
 * alarm is already running. If the button is configured, it takes a wake lock and starts
 * AlarmService with the received action. If it is not configured, it may post a full-screen prompt
 * that opens ConfigureActivity. The prompt uses the fixed ID 123098234, which ConfigureActivity
 * also cancels. The cancel-configure action removes that prompt and opens the same activity
 * directly.
 */
package com.valsalia.apps.mydoro.assistancebutton

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build

import app.core2.DebugLog
import app.core2.NotificationChannelSetup
import app.core2.PowerUtil
import app.core2.PreferenceStore
import app.location.BaseAlarmService

import com.valsalia.apps.mydoro.senior.R

import androidx.core.app.NotificationCompat

class AssistanceButtonReceiver : BroadcastReceiver() {

    companion object {
        /**
         * Both strings count as a button press. getActions returns this same array, not a copy, so
         * a caller that changes its contents also changes what onReceive matches.
         */
        private val ASSISTANCE_ACTIONS = arrayOf(
            "com.valsalia.ASSISTANCE_TRIGGERED",
            "com.valsalia.action.ASSISTANCE_BUTTON_ACTIVATED"
        )

        fun getActions(): Array<String> {
            return ASSISTANCE_ACTIONS
        }
    }

    /**
     * Request code 0 with FLAG_UPDATE_CURRENT makes every call resolve to the same PendingIntent.
     * The action button, the tap and the full-screen intent therefore all open ConfigureActivity
     * in a new task. Android 12 and later require a mutability flag, which FLAG_IMMUTABLE
     * supplies.
     */
    private fun createConfigurePendingIntent(context: Context): PendingIntent {
        val configureActivityIntent = Intent(context, ConfigureActivity::class.java)
        configureActivityIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK

        return PendingIntent.getActivity(
            context,
            0,
            configureActivityIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    /**
     * On O and later, the channel named by channel_id_alert_countdown must exist before posting,
     * so channels are created first. Posting under the fixed ID replaces an earlier prompt rather
     * than adding a second one.
     */
    private fun showConfigureNotification(context: Context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannelSetup.createNotificationChannels(context)
        }

        val builder = NotificationCompat.Builder(context, context.getString(R.string.channel_id_alert_countdown))
            .setSmallIcon(R.drawable.icon_notif_response)
            .setLargeIcon(BitmapFactory.decodeResource(context.resources, R.drawable.icon_notif_response))
            .setContentTitle(context.getString(R.string.title_configure_assistance_button_notification))
            .setAutoCancel(true)
            .setPriority(Notification.PRIORITY_MAX)
            .setCategory(Notification.CATEGORY_ALARM)
            .setDefaults(3)
            .setColor(context.getColor(R.color.green))
            .setColorized(true)
            .setStyle(NotificationCompat.DecoratedCustomViewStyle())
            .addAction(
                NotificationCompat.Action(
                    null,
                    context.getString(R.string.button_read_more),
                    createConfigurePendingIntent(context)
                )
            )

        // The same PendingIntent opens the activity on tap and as full screen intent
        val contentIntent = createConfigurePendingIntent(context)
        builder
            .setContentIntent(contentIntent)
            .setFullScreenIntent(contentIntent, true)
            .setContentText(context.getString(R.string.text_configure_assistance_button_notification))

        val notification = builder.build()

        context.getSystemService(NotificationManager::class.java)
            .notify(123098234, notification)
    }

    private fun startAlarmService(context: Context, intent: Intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannelSetup.createNotificationChannels(context)
        }
        // The original broadcast action is copied onto the service intent, so AlarmService can
        // tell which of the two button actions fired.
        val alarmServiceIntent = Intent(context, AlarmService::class.java)
        alarmServiceIntent.action = intent.action
        // From O on, a background start must use startForegroundService, and the started service
        // then has to call startForeground promptly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(alarmServiceIntent)
        } else {
            context.startService(alarmServiceIntent)
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        DebugLog.debug("AssistanceButtonReceiver: onReceive ${intent.action}")

        val settings = PreferenceStore.get(context)
        // This gate also covers the cancel-configure action, so every action is dropped while the
        // switch is off. A second press during a running alarm is ignored as well.
        val shouldIgnoreAlarm =
            !settings.isAssistanceButtonSwitchOn() || BaseAlarmService.alarmRunningFlag().get()
        if (shouldIgnoreAlarm) {
            return
        }

        if (intent.action in ASSISTANCE_ACTIONS) {
            if (settings.isAssistanceButtonConfigured()) {
                PowerUtil.acquireWakeLock(context)
                startAlarmService(context, intent)
            } else {
                // If the user chose not to be prompted again, nothing happens and no wake lock is
                // taken. Otherwise a wake lock is always taken, and the prompt is shown only if
                // Configure was never pressed. Example: the button is unconfigured, prompting is
                // allowed and Configure was pressed earlier, so a wake lock is acquired but no
                // notification appears.
                var shouldShowConfigure = true
                if (settings.isDontPromptAssButtConfig()) {
                    shouldShowConfigure = false
                } else {
                    PowerUtil.acquireWakeLock(context)

                    if (settings.hasPressedConfigure()) {
                        shouldShowConfigure = false
                    }
                }

                if (shouldShowConfigure) {
                    showConfigureNotification(context)
                }
            }
        } else if (intent.action == "action_cancel_configure") {
            context.getSystemService(NotificationManager::class.java)
                .cancel(123098234)

            // A receiver context has no task of its own, so FLAG_ACTIVITY_NEW_TASK is needed to
            // start the activity.
            val launchActivityIntent = Intent(context, ConfigureActivity::class.java)
            launchActivityIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(launchActivityIntent)
        }
    }
}
