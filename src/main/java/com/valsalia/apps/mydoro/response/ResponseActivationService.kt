/*
 * Runs activation as a foreground service whose notification has id 2. ACTION_REQUEST_ACTIVATION,
 * accepted only once until ACTION_ACTIVATE_DEVICE clears the flag, and ACTION_RETRY_ACTIVATION
 * both lead to startActivation, which asks the server for a configuration SMS. Success replaces
 * the notification with one that reopens the activation screen. Failure is broadcast locally to
 * ResponseActivationActivity, and the service stops. ACTION_ACTIVATE_DEVICE, sent by
 * ResponseSmsRetriever, stores the two numbers from the SMS, marks the response as active and
 * posts the success notification.
 */
package com.valsalia.apps.mydoro.response

import android.app.Notification
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.Color
import app.api.ApiClient
import app.core.recordException
import app.core2.PreferenceStore
import app.location.AssistanceConnector
import platform.isAndroid
import com.valsalia.apps.mydoro.LauncherActivity
import com.valsalia.apps.mydoro.senior.R
import io.reactivex.disposables.Disposable
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.gms.auth.api.phone.SmsRetriever
import java.io.IOException

class ResponseActivationService : Service() {

    private lateinit var notificationManager : NotificationManagerCompat
    private lateinit var appUtil : PreferenceStore
    /**
     * The server call in flight. It is disposed before a new call replaces it and again in
     * onDestroy.
     */
    private var pendingRequest:Disposable? = null

    /**
     * Blocks duplicate request starts. Only ACTION_ACTIVATE_DEVICE clears it, and the retry path
     * never reads it.
     */
    private var requestStarted = false

    override fun onBind(i: Intent?) : Nothing? {
        return null
    }

    override fun onCreate() {
        super.onCreate()
        appUtil = PreferenceStore.getInstance(this)
        // Send a permanent notification. This prevents system from killing the service
        val notification = NotificationCompat.Builder(this, getString(R.string.channel_id_response_notification))
                .setSmallIcon(R.mipmap.ic_launcher)
                .setPriority(2)
                .build()

        // Every later notify(2, …) in this service replaces the content of this same notification.
        startForeground(2, notification)

        notificationManager = NotificationManagerCompat.from(this)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Any action not listed falls through to START_NOT_STICKY without doing anything.
        when(intent?.action) {
            "com.valsalia.apps.mydoro.senior.ACTION_REQUEST_ACTIVATION" -> when {
                !requestStarted -> {
                    requestStarted = true
                    startActivation()
                }
                else -> return START_NOT_STICKY
            }
            "com.valsalia.apps.mydoro.senior.ACTION_ACTIVATE_DEVICE" -> {
                requestStarted = false
                // Both extras must be present, or the !! operators throw.
                activateDevice(intent!!.extras!!.getString("com.valsalia.apps.mydoro.senior.EXTRA_RESPONSE_CALL_NUMBER")!!, intent.extras!!.getString("com.valsalia.apps.mydoro.senior.EXTRA_RESPONSE_SMS_NUMBER")!!)
            }
            "com.valsalia.apps.mydoro.senior.ACTION_RETRY_ACTIVATION" -> startActivation()
            // A start intent with no action ends in an IllegalArgumentException.
            null -> throw IllegalArgumentException()
        }

        return START_NOT_STICKY
    }

    override fun onDestroy() {
        super.onDestroy()
        pendingRequest?.dispose()
    }

    private fun activateDevice(callNumber: String, smsNumber: String) {
        // stopSelf only asks the service to stop, so the lines below still run in this call.
        // Passing true gives the success notification a tap intent that opens LauncherActivity.
        stopSelf()
        notificationManager.notify(2, buildSuccessNotification(this, true))
        appUtil.responseCallNumber = callNumber
        appUtil.responseSmsNumber = smsNumber
        appUtil.setResponseActive(true)
        if (isAndroid()){
            AssistanceConnector.connect(applicationContext, 2)
        }
    }

    /**
     * When isAndroid() is true, the request goes out at once. Otherwise the SMS Retriever is
     * started first so the reply SMS can be caught, and the request is sent only once it has
     * started. A failure there is only recorded and sends no broadcast.
     */
    private fun startActivation() {
        if (isAndroid()) {
            runActivation(this)
        } else {
            // Listen for the activation SMS before sending the request
            val task = SmsRetriever.getClient(this).startSmsRetriever()

            task.addOnSuccessListener { runActivation(this@ResponseActivationService) }

            task.addOnFailureListener { e -> e.recordException("Exception in smsTask") }
        }
    }

    /**
     * retry(3) subscribes again only after an IOException and at most three times, so there are up
     * to four attempts in all. Any other error goes straight to broadcastFailure.
     */
    private fun runActivation(context: ResponseActivationService) {
        pendingRequest?.dispose()
        pendingRequest = ApiClient.service.requestResponseConfigurationSms(context.appUtil.userId)
                .retry(3) { throwable ->
                    throwable is IOException
                }
                .subscribe(
                        { context.notificationManager.notify(2, buildRequestNotification(context)) },
                        { e -> broadcastFailure(context,e) }
                )
    }

    /**
     * The activity's failureReceiver reads this extra back with getSerializableExtra, because
     * Throwable is Serializable.
     */
    private fun broadcastFailure(context: Context, e: Throwable) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("com.valsalia.apps.mydoro.senior.ACTION_FAILED_REQUEST_RESPONSE_ACTIVATION").apply {
            putExtra("com.valsalia.apps.mydoro.senior.EXTRA_THROWABLE_FAILED_RESPONSE_ACTIVATION", e)
        })
        stopSelf()
    }

    companion object {
        private fun buildRequestNotification(context: Context): Notification {
            val i = Intent(context, ResponseActivationActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }
            // With request code 0 and FLAG_UPDATE_CURRENT, a PendingIntent that already exists for
            // this intent has its extras replaced rather than a second one being made.
            val pending = PendingIntent.getActivity(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

            return NotificationCompat.Builder(
                    context,
                    context.getString(R.string.channel_id_response_notification)
            )
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setContentTitle(context.getString(R.string.title_response_activate_request))
                    .setContentText(context.getString(R.string.subtitle_response_activate_request))
                    .setAutoCancel(false)
                    .setSmallIcon(R.drawable.ic_doro_logo)
                    .setPriority(2)
                    .setContentIntent(pending)
                    .build()
        }

        /**
         * The activity passes false, so that copy of the notification has no tap intent, and only
         * the service's copy opens LauncherActivity. setOnlyAlertOnce keeps repeated posts under
         * the same id from sounding again.
         */
        fun buildSuccessNotification(context: Context, isForegroundService : Boolean) : Notification {
            val i = Intent(context, LauncherActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }
            val pending = PendingIntent.getActivity(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

            val title = context.getString(R.string.response_activate_success_title)
            var builder = NotificationCompat.Builder(context, context.getString(R.string.channel_id_response_notification))
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setContentTitle(title)
                    .setAutoCancel(true)
                    .setSmallIcon(R.drawable.ic_doro_logo)
                    .setPriority(3)
                    .setOnlyAlertOnce(true)

            if(isForegroundService){
                builder =  builder.setContentIntent(pending)
            }
            return builder
                    .build()
        }

    }
}
