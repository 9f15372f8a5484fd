package app.core2

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context

import com.valsalia.apps.mydoro.senior.R

/**
 * Registers notification channels that the app uses for
 * various notifications to the user
 */
object NotificationChannels {
    /**
     * Inits all of the notification channels.
     *
     * @param context The [Context] used to get the notification manager and channel strings.
     */
    fun createNotificationChannels(
        context: Context,
    ) {
        // Creating a channel that already exists with the same id does not duplicate it, so
        // calling this repeatedly is harmless.
        val notificationManager = context.getSystemService(NotificationManager::class.java)!!
        // Invitation notifications.
        notificationManager.createNotificationChannel(
            NotificationChannel(
                context.getString(R.string.id_channel_invitation_notification),
                context.getString(R.string.name_channel_invitation_notification),
                NotificationManager.IMPORTANCE_HIGH,
            ).apply {
                // Invitation and user-deleted channels use high importance, while logged-out uses
                // default importance.
                description = context.getString(R.string.description_invitation_notification_channel)
                // Vibration and lights are enabled on all three channels.
                enableVibration(true) 
                enableLights(true) 
            },
        )
        // Logged-out notifications.
        notificationManager.createNotificationChannel(
            NotificationChannel(
                context.getString(R.string.logged_out_notification_channel_id),
                context.getString(R.string.logged_out_notification_channel_name),
                NotificationManager.IMPORTANCE_DEFAULT,
            ).apply {
                // Channel id, name and description all come from string resources, so renaming an
                // id string creates a separate channel.
                description =
                    context.getString(R.string.logged_out_notification_channel_description)
                enableVibration(true) 
                enableLights(true) 
            },
        )

        // Used when notifying the user that their account has been deleted.
        notificationManager.createNotificationChannel(
            NotificationChannel(
                context.getString(R.string.channel_id_user_deleted_notification),
                context.getString(R.string.channel_name_user_deleted_notification),
                NotificationManager.IMPORTANCE_HIGH,
            ).apply {
                // This channel uses its name string as the description as well.
                description = context.getString(R.string.channel_name_user_deleted_notification)
                enableVibration(true) 
                enableLights(true) 
            },
        )
    }
}
