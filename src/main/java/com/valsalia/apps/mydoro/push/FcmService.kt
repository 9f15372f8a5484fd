/*
 * Handles incoming push data messages for a logged-in user and turns each recognised key in the
 * payload into local work. That work covers notifications, invitation and relation updates in the
 * database, applied remote settings, a device status service start, a response activation screen
 * and removal of deleted services. Each key is checked on its own rather than as alternatives, so
 * one message carrying several keys runs several handlers in the order written.
 * createPendingIntent is overridden to build a navigation deep link into MainActivity.
 */
package com.valsalia.apps.mydoro.push

import android.app.PendingIntent
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import androidx.navigation.NavDeepLinkBuilder

import com.valsalia.apps.mydoro.BaseApplication
import com.valsalia.apps.mydoro.MainActivity
import com.valsalia.apps.mydoro.api.models.NewRelation
import com.valsalia.apps.mydoro.api.models.RemoteAssistanceFCMData
import com.valsalia.apps.mydoro.api.models.Service
import com.valsalia.apps.mydoro.device.DeviceStatusService
import com.valsalia.apps.mydoro.model.FcmDataUserDeleted
import com.valsalia.apps.mydoro.response.ResponseActivationActivity
import com.valsalia.apps.mydoro.senior.R
import com.google.firebase.messaging.RemoteMessage

import app.core2.AppLogger
import app.core2.DeviceRegistration
import app.core2.GsonHolder
import app.core2.PreferenceStore

import fcm.parseField
import fcm.processIfJsonType

import java.util.Calendar

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONObject

import remotesettings.BaseSettingsApplier
import remotesettings.RemoteSettingsSync

import app.core.ErrorReporter

import kotlinx.coroutines.Dispatchers
import io.reactivex.schedulers.Schedulers

import androidx.core.app.NotificationCompat

class FcmService : BaseFcmService() {
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        val prefs = PreferenceStore.getInstance(this)
        // Messages that arrive while logged out are dropped entirely, before any key is read.
        if(!prefs.isLoggedIn()) return
        val data = remoteMessage.data

        // TeamViewer remote assistance session invitation
        val newTeamviewerSession = data["new-teamviewer-session"] as String?
        if (newTeamviewerSession != null) {
            // The value is a JSON string, and link and relative are read from two separate parses
            // of it. Malformed JSON or a missing field throws JSONException out of
            // onMessageReceived, so the handlers after this one do not run for that message.
            val link = JSONObject(newTeamviewerSession).get("link").toString()
            val name = JSONObject(newTeamviewerSession).get("relative").toString()
            ErrorReporter.log(link, "link teamviewer")
            // The view intent is only built here and is never started by this service.
            val intent = Intent(Intent.ACTION_VIEW).setData(Uri.parse(link))
            val message = getString(R.string.description_teamviewer_dialog, name)
            val title = getString(R.string.notification_title_teamviewer)
            notify(
                destinationId = R.id.teamViewerRemoteSettingsFragment,
                channelId = R.string.channel_id_new_invitation_notification,
                title = title,
                message = message,
                icon = R.drawable.ic_mydoro_notification,
                timestamp = Calendar.getInstance().time.time,
                notificationId = -1,
                type = "new-teamviewer-session",
                // The remote-support screen opens the session that the link leads to.
                extras = Bundle().apply { putParcelable("session", intent) }
            )
        }
        val saInvitationAccepted = data["invitation-accepted"] as String?
        if (saInvitationAccepted != null) {
            val newRelationJSON = JSONObject(saInvitationAccepted).get("user_relation").toString()
            val newRelation = GsonHolder.gson.fromJson(newRelationJSON, NewRelation::class.java)
            val invitingUser: Int? = newRelation.invitingUser

            // The pending invitation is removed synchronously on the thread delivering the
            // message, matched by the relative's phone or the senior's id. The relation is then
            // added asynchronously on the IO scheduler, and a failure there is only reported.
            BaseApplication.database.invitationDao().deleteByPhoneOrUserId(newRelation.relative.phone, newRelation.senior.id)
            DeviceRegistration
                .addRelation(newRelation, getBaseContext())
                .subscribeOn(Schedulers.io())
                .subscribe(
                    { AppLogger.log("Relation: Updated") },
                    { e: Throwable -> ErrorReporter.report(e, "Relation") }
                )

            val deviceOwnerUserId = prefs.getUserId()
            // Only the user who sent the invitation is notified. If invitingUser is null or
            // belongs to someone else, the relation is still stored but no notification is shown.
            // The senior's id doubles as the notification id.
            if(invitingUser != null && invitingUser == deviceOwnerUserId) {
                val title = getString(R.string.text_accepted_invitation)
                val message = getString(R.string.text_invitation_accepted_message)
                notify(
                    destinationId = R.id.nav_invitation_accepted_or_declined,
                    channelId = R.string.id_channel_invitation_notification,
                    title = title,
                    message = message,
                    icon = R.drawable.ic_mydoro_notification,
                    timestamp = Calendar.getInstance().time.time,
                    notificationId = newRelation.senior.id,
                    type = "invitation-accepted"
                )
            }
        }

        val remoteSettingsUpdated = data["remote-settings-updated"] as String?
        if (remoteSettingsUpdated != null) {
            val update: RemoteAssistanceFCMData = GsonHolder.gson.fromJson(remoteSettingsUpdated, RemoteAssistanceFCMData::class.java)
            // Updates addressed to another device key, or carrying no changed setting, are
            // ignored. For example, an update for key A arriving on a device whose stored key is B
            // does nothing.
            if (update.deviceKey == prefs.getDeviceKey() && update.settingUpdated != null) {
                val remoteSettings: BaseSettingsApplier = RemoteSettingsSync(this)
                remoteSettings.applySettingUpdate(update)
            }
        }

        // Only the presence of this key matters; its value is never read.
        if (data["request-device-status-update"] != null) {
            val intent = Intent(this, DeviceStatusService::class.java)
            // From Android O on, starting a service from the background needs
            // startForegroundService, after which the service has to call startForeground within
            // the system's time limit.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                startForegroundService(intent)
            } else {
                startService(intent)
            }
        }

        // Contact changes are acknowledged without further action
        remoteMessage.processIfJsonType("contact-added") { jsonObj -> }
        remoteMessage.processIfJsonType("contact-updated") { }
        remoteMessage.processIfJsonType("contact-deleted") { }
        /** Asks for activation when the added service is the response service */
        remoteMessage.processIfJsonType("new-service-added") { json ->
            if (json.parseField("new_user_service", Service::class.java).serviceInfo.name == "doro-response") {
                val intent = Intent(this, ResponseActivationActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                intent.action = "com.valsalia.apps.mydoro.senior.ACTION_REQUEST_ACTIVATION"
                startActivity(intent)
            }
        }
        /** Removes the deleted service from the local database */
        remoteMessage.processIfJsonType("service-deleted") { json ->
            val service = json.parseField("service_user_deleted", Service::class.java)
            // The delete runs in a coroutine on the IO dispatcher, so onMessageReceived returns
            // before it finishes. withContext with the coroutine's own context does not switch
            // threads.
            GlobalScope.launch(Dispatchers.IO) {
                val deleted = withContext(coroutineContext) {
                    BaseApplication.database.serviceDao().deleteById(service.id)
                }
                // deleteById returns the number of removed rows. Zero means no stored service had
                // that id, and that case is logged as an error.
                if (deleted > 0) {
                    AppLogger.log("FCM: Service deleted from the database: $service")
                    // The response-active flag is cleared only when the removed service is the
                    // response service.
                    if (service.serviceInfo.name == "doro-response") {
                        prefs.setResponseActive(false)
                    }
                } else {
                    AppLogger.error("FCM: Failed to delete service from the database: $service")
                }
            }
        }

        // A user was deleted: drop the relations to that user and show a notification
        val fcmDataMessage: String? = data["data_message"] as String?
        if (fcmDataMessage != null) {
            // The data_message JSON is read as a user deletion, and its sender identifies whose
            // relations are removed.
            val notification = GsonHolder.gson.fromJson(fcmDataMessage, FcmDataUserDeleted::class.java).userDeleteNotification
            // A failed relation deletion is only logged, with the throwable dropped. The
            // notification below is shown regardless of the outcome, since the subscription does
            // not wait.
            DeviceRegistration.deleteRelationsForUser(notification.sender)
                .subscribeOn(Schedulers.io())
                .subscribe(
                    { AppLogger.log("Relations for user ${notification.sender} deleted.") },
                    { _: Throwable -> AppLogger.log("Could not delete relations for user: ${notification.sender}") }
                )
            // Every user-deleted message uses the fixed notification id 112233. BigTextStyle lets
            // a long body expand instead of being cut to one line.
            notify(
                destinationId = R.id.nav_ixletra,
                channelId = R.string.channel_id_user_deleted_notification,
                title = notification.title,
                message = notification.body,
                icon = R.drawable.ic_mydoro_notification,
                timestamp = Calendar.getInstance().time.time,
                notificationId = 112233,
                type = "data_message",
                style = NotificationCompat.BigTextStyle()
            )
        }
    }

    /**
     * The value passed as notificationId is used as the navigation destination id within the
     * nav_main graph, and extras become that destination's arguments. NavDeepLinkBuilder opens
     * MainActivity with a back stack built from the graph down to that destination.
     */
    override fun createPendingIntent(notificationId: Int, extras: Bundle?): PendingIntent {
        val pendingIntentBuilder = NavDeepLinkBuilder(this)
            .setComponentName(MainActivity::class.java)
            .setGraph(R.navigation.nav_main)

        return pendingIntentBuilder.setDestination(notificationId).setArguments(extras).createPendingIntent()
    }

    companion object
}
