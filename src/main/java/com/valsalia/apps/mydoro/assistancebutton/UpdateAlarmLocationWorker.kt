/*
 * Runs as foreground WorkManager work of the location type, collecting fixes from LocationUpdater
 * and posting each non-null fix to the backend for the alert ID in the input data. doWork promotes
 * itself to foreground, checks alert_id and creates a new channel before collectLocations starts,
 * because the location callback writes into that channel. Each callback sends a (fix, isLast) pair
 * from an IO coroutine. doWork receives the pairs one by one, sends each fix and returns success
 * once a pair marks the last measurement. locationJob always holds the subscription of the newest
 * upload.
 */
package com.valsalia.apps.mydoro.assistancebutton

import android.Manifest
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.pm.ServiceInfo
import android.location.Location
import android.location.LocationManager
import android.os.Build

import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

import app.core.ErrorReporter
import app.core2.DebugLog
import app.core2.PreferenceStore
import app.api.ApiClient
import app.location.LocationUpdater

import com.valsalia.apps.mydoro.api.models.AlertLocation
import com.valsalia.apps.mydoro.api.models.FcmAlertData
import com.valsalia.apps.mydoro.senior.R

import io.reactivex.disposables.Disposable

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ClosedSendChannelException
import kotlinx.coroutines.launch

import java.util.Date

import kotlinx.coroutines.Dispatchers

import androidx.core.app.NotificationCompat
import androidx.work.ForegroundInfo

class UpdateAlarmLocationWorker(context: Context, parameters: WorkerParameters) :
    CoroutineWorker(context, parameters) {

    companion object

    private val notificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /**
     * This is lateinit, so it must be assigned in doWork before collectLocations runs. The default
     * Channel() is a rendezvous channel, so each send waits until doWork receives.
     */
    private lateinit var channel: Channel<Pair<Location?, Boolean>>

    /**
     * Either outcome disposes the current upload's subscription.
     */
    private fun onSendSuccess(data: FcmAlertData) {
        locationJob?.dispose()
    }

    private fun onSendError(alertId: Int, t: Throwable) {
        DebugLog.logError("Failed to send updated location for alert with id $alertId", t)
        locationJob?.dispose()
    }

    private var locationJob: Disposable? = null

    private fun createChannel(channelId: String) {
        val channelName = applicationContext.getString(
            R.string.update_alarm_location_notification_channel_name
        )

        // High importance with a null sound gives a prominent but silent channel.
        // NotificationChannel exists only on O and later, hence the version check at the call
        // site.
        val notificationChannel = NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH)
        // Silent channel: no notification sound
        notificationChannel.setSound(null, null)

        notificationManager.createNotificationChannel(notificationChannel)
    }

    private fun buildForegroundInfo(): ForegroundInfo {
        val id = applicationContext.getString(
            R.string.update_alarm_location_notification_channel_id
        )
        val title = applicationContext.getString(
            R.string.update_alarm_location_notification_title
        )
        val text = applicationContext.getString(
            R.string.update_alarm_location_notification_text
        )

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel(id)
        }

        val notification: Notification =
            NotificationCompat.Builder(applicationContext, id)
                .setContentTitle(title)
                .setTicker(title)
                .setContentText(text)
                .setSmallIcon(R.drawable.ic_mydoro)
                .setOngoing(true)
                .build()

        // From Q on, the foreground type must declare location so the work may keep accessing
        // location. Both branches use the fixed notification ID 349283.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ForegroundInfo(349283, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION)
        } else {
            ForegroundInfo(349283, notification)
        }
    }

    private fun collectLocations() {
        LocationUpdater.start { location, isLastMeasurement ->
            GlobalScope.launch(Dispatchers.IO) {
                var finalLoc = location
                // Fixes arriving after the last measurement closed the channel are dropped,
                // whether the check sees the closure or the send throws. The channel is closed
                // only after the last pair is sent, so doWork still receives that pair.
                channel.let { target ->
                    if (target.isClosedForSend) return@launch
                    try {
                        target.send(Pair(finalLoc, isLastMeasurement))
                    } catch (e: ClosedSendChannelException) {
                        return@launch
                    }
                    if (isLastMeasurement) {
                        target.close()
                    }
                }
            }
        }
    }

    private fun sendLocation(location: Location?, alertId: Int) {
        val fcmSession = PreferenceStore.get(applicationContext).getFcmSessionId()

        val locManager = applicationContext
            .getSystemService(Context.LOCATION_SERVICE) as LocationManager

        // The backend coordinates are chosen by provider state and permission. With GPS on and
        // either fine or coarse permission, the fix's values are used (0.0 and epoch 0 if the fix
        // is null). With GPS on but neither permission, -997 is sent for both coordinates. With
        // GPS off, -996 is sent regardless of permission. Example: GPS off with permission granted
        // sends (-996, -996) with the fix's time.
        val backendLocation = if (locManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            if (ErrorReporter.isPermissionGranted(applicationContext, Manifest.permission.ACCESS_FINE_LOCATION)
                || ErrorReporter.isPermissionGranted(applicationContext, Manifest.permission.ACCESS_COARSE_LOCATION)
            ) {
                AlertLocation(
                    location?.latitude ?: 0.0,
                    location?.longitude ?: 0.0,
                    Date(location?.time ?: 0L)
                )
            } else {
                AlertLocation(
                    -997.0,
                    -997.0,
                    Date(location?.time ?: 0L)
                )
            }
        } else {
            AlertLocation(-996.0, -996.0, Date(location?.time ?: 0L))
        }

        val service = ApiClient.getService()

        // Each send replaces the stored job; the success and error handlers run only while their
        // own job is the newest, so an older request's answer never disposes a newer one.
        var job: Disposable? = null
        job = service
            .updateAlertLocation(fcmSession, alertId, backendLocation)
            .doOnError { t -> if (job === locationJob) onSendError(alertId, t) }
            .doOnSuccess { data -> if (job === locationJob) onSendSuccess(data) }
            .subscribe({ }, { })
        locationJob = job
    }

    override suspend fun doWork(): Result {
        val foregroundInfo = buildForegroundInfo()
        setForeground(foregroundInfo)

        // -1 serves as the marker for a missing alert_id, which fails the work before any location
        // is collected.
        val alertId = inputData.getInt(
            "alert_id", -1
        )
        if (alertId == -1) {
            DebugLog.error("Invalid alert id for updated location worker")
            return Result.failure()
        }

        channel = Channel()

        collectLocations()

        while (true) {
            val pair = channel.receive()
            DebugLog.debug("Found location: ${pair.first}")
            // Null fixes are not uploaded, but their last-measurement flag still counts. For
            // example, (null, true) returns success without any upload.
            pair.first?.let {
                sendLocation(it, alertId)
            }
            if(pair.second) return Result.success()
        }
    }
}
