/*
 * Registers the app's notification channels: the shared set from NotificationChannels first, then
 * an alert countdown channel and a response channel. Both are created through NotificationManager,
 * with their ids and names taken from string resources.
 */
package app.core2

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import com.valsalia.apps.mydoro.senior.R

object NotificationChannelSetup {
    fun createNotificationChannels(context: Context) {
        NotificationChannels.createNotificationChannels(context)

        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Create channel for alert countdowns
        val alertCountdownChannel = NotificationChannel(
            context.getString(R.string.channel_id_alert_countdown),
            context.getString(R.string.channel_name_alert_countdown),
            NotificationManager.IMPORTANCE_HIGH
        ).apply {
            // Both channels here use the same description string resource.
            description =
                context.getString(R.string.description_report_notification_channel_id)
            enableVibration(true)
            enableLights(true)
            // No sound on this channel
            setSound(null, null)
        }
        // Creating a channel whose id already exists only updates its name and description, so
        // later changes to importance, sound or vibration do not reach existing installs.
        notificationManager.createNotificationChannel(alertCountdownChannel)


        // Create channel for responses
        val responseChannel = NotificationChannel(
            context.getString(R.string.channel_id_response_notification),
            context.getString(R.string.channel_name_response_activation),
            NotificationManager.IMPORTANCE_DEFAULT
        ).apply {
            description =
                context.getString(R.string.description_report_notification_channel_id)
            enableVibration(true)
            enableLights(true)
        }
        // Unlike the countdown channel, this channel keeps the default notification sound.
        notificationManager.createNotificationChannel(responseChannel)
    }

}
