/*
 * Foreground service that gathers the device status once per run, saves it to the local
 * deviceStatusDao and, unless told not to, posts it to the API before stopping itself. start()
 * launches it, and onStartCommand shows the ongoing notification and calls postDeviceStatus. That
 * Rx chain ends in onStatusSaved or onStatusError, and both call stopSelf. The started flag keeps
 * a repeated start command from running a second chain while one is active, and onDestroy clears
 * the flag and disposes the helper and the subscription.
 */
package com.valsalia.apps.mydoro.device

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.os.Bundle
import android.os.IBinder
import androidx.core.app.NotificationCompat
import app.api.ApiClient
import com.valsalia.apps.mydoro.BaseApplication
import com.valsalia.apps.mydoro.api.models.DeviceStatus
import com.valsalia.apps.mydoro.senior.R
import app.core2.PreferenceStore
import app.core.logDebug
import app.core2.toDeviceStatus
import app.core.report
import devicestatus.DeviceStatusHelper
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.ResponseBody
import tracking.ServiceTracker

class DeviceStatusService: Service() {
    companion object {
        /**
         * The row is inserted before any request, so it is stored even when the post fails. With
         * sendUpdate false, a Single emitting an empty text/plain body is returned, so the same
         * success callback runs.
         */
        private fun buildStatusUpload(sendUpdate: Boolean, seniorId: Int, deviceKey: String, status: DeviceStatus): Single<ResponseBody> {
            BaseApplication.getDatabaseLazy().deviceStatusDao().insert(status.toDeviceStatus(deviceKey))
            return if(sendUpdate) ApiClient.instance.service.updateDeviceStatus(seniorId, deviceKey, status) else
                Single.create(::emitEmptyResponse)
        }

        private fun emitEmptyResponse(responseEmitter: SingleEmitter<ResponseBody>) {
            responseEmitter.onSuccess(ResponseBody.create(MediaType.parse("text/plain"), ""))
        }

        private fun onStatusSaved(sendUpdate: Boolean, service: DeviceStatusService, @Suppress("UNUSED_PARAMETER") responseBody: ResponseBody) {
            logDebug("Successfully saved${if(sendUpdate) " and posted" else ""} device status.")
            service.stopSelf()
        }

        /**
         * Errors from the helper, the insert or the request all end here, and the service stops in
         * every case.
         */
        private fun onStatusError(service: DeviceStatusService, e: Throwable) {
            logDebug("Could not post device status: ${e.message}§")
            e.report()

            service.stopSelf()
        }

        /**
         * From Android O on, a service started with startForegroundService must call
         * startForeground soon after, which onStartCommand does.
         */
        fun start(context: Context, extras: Bundle?) {
            val intent = Intent(context, DeviceStatusService::class.java)
            extras?.let { args -> intent.putExtras(args) }
            if(SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent)
            } else {
                context.startService(intent)
            }
        }
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    private val deviceStatusHelper by lazy { DeviceStatusHelper(this) }
    private lateinit var disposable: Disposable

    private fun postDeviceStatus(sendUpdate: Boolean) {
        logDebug("Compile${if(sendUpdate) " and send" else ""} device status.")
        val preferences = PreferenceStore.getInstance(this)
        val seniorId = preferences.seniorId
        val deviceKey = preferences.getDeviceKey()
        // subscribeOn moves the status read, the insert and the request onto the io scheduler.
        // There is no observeOn, so the callbacks run on whichever thread emits.
        disposable = deviceStatusHelper.getDeviceStatus().subscribeOn(Schedulers.io())
            .flatMap{ status -> buildStatusUpload(sendUpdate, seniorId, deviceKey, status) }
            .subscribe({ onStatusSaved(sendUpdate, this, it) }, { onStatusError(this, it) })
    }

    override fun onDestroy() {
        deviceStatusHelper.dispose()
        disposable.dispose()

        ServiceTracker.unregister(this)
        started = false
        super.onDestroy()
    }


    private var started = false

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A start command while a run is active returns at once, without a second notification or
        // upload.
        if(started) return START_NOT_STICKY

        started = true
        // A null intent or a missing extra means the status is both saved and sent.
        val sendUpdate = intent?.getBooleanExtra("com.valsalia.apps.mydoro.senior.send_update_to_relative", true) ?: true

        val notificationManager = getSystemService(NotificationManager::class.java)
        // On O and later the notification needs a channel, which is created here with low
        // importance before the builder uses its id.
        val notificationBuilder = if(SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel("mydoro_device_status",
                getString(R.string.device_status_service_notification_channel_name),
                NotificationManager.IMPORTANCE_LOW)
            notificationManager.createNotificationChannel(channel)
            NotificationCompat.Builder(this, channel.id)
        } else NotificationCompat.Builder(this)

        val notification = notificationBuilder
            .setContentTitle(getString(R.string.device_status_service_notification_title))
            .setSmallIcon(R.drawable.ic_mydoro_notification)
            .setOngoing(true)
            .setAutoCancel(false)
            .setDefaults(Notification.DEFAULT_LIGHTS)
            .setWhen(System.currentTimeMillis())
            .setCategory(Notification.CATEGORY_SERVICE)
            .setVisibility(Notification.VISIBILITY_PUBLIC)
            .setShowWhen(true)
            .build()
        startForeground(10101, notification)

        ServiceTracker.register(this)

        postDeviceStatus(sendUpdate)

        return START_STICKY
    }
}
