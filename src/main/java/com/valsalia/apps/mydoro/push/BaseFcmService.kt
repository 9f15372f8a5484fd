/*
 * Receives Firebase Cloud Messaging pushes and token refreshes and turns them into local data
 * changes and system notifications. For each message, onMessageReceived logs the payload and then,
 * only for a signed-in user, passes the message to MessageParser.handleMessage once for each of
 * eight type keys, each time with a handler that takes the message's JSON data. Handlers parse the
 * payload and write through DataHelper, the service DAO or the responder repository on background
 * threads, logging the outcome. The two invitation handlers hold the service so they can call
 * notify. notify builds a deep-link PendingIntent through createPendingIntent and posts a
 * notification keyed by tag and id.
 */
package com.valsalia.apps.mydoro.push

import android.app.PendingIntent
import android.graphics.Color
import android.os.Bundle
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.navigation.NavDeepLinkBuilder
import app.core.ErrorReporter
import app.core2.AppLogger
import app.core2.DataHelper
import app.core2.ModelMapper
import app.core2.PreferenceStore
import app.messaging.MessageParser
import app.navigation.observeOnMainThread
import com.valsalia.apps.mydoro.BaseApplication
import com.valsalia.apps.mydoro.MainActivity
import com.valsalia.apps.mydoro.api.models.Invitation
import com.valsalia.apps.mydoro.api.models.Service
import com.valsalia.apps.mydoro.api.models.UpdatedRelation
import com.valsalia.apps.mydoro.api.models.User
import com.valsalia.apps.mydoro.senior.R
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import io.reactivex.CompletableObserver
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import responder.db.ResponderRepository
import java.util.Calendar

/**
 * Subclasses inherit the message routing and may override createPendingIntent to change where
 * notifications lead.
 */
abstract class BaseFcmService : FirebaseMessagingService() {

    companion object {}

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        // The message data is logged as its summary before any sign-in check, so it is logged even for
        // signed-out users.
        AppLogger.log("Fcm Message : ${remoteMessage.data}")
        val pref =  PreferenceStore.getInstance(this)
        // Handlers run only while signed in, so pushes that arrive after sign-out change no local
        // data.
        if (pref.isSignedIn()) {

            // Each handleMessage call gets the same RemoteMessage with a different key, so the
            // dispatch order is the order of these lines.
            MessageParser.handleMessage(remoteMessage,"new-service-added", NewUserServiceHandler)
            MessageParser.handleMessage(remoteMessage,"service-cancelled", ServiceCancelledHandler)
            MessageParser.handleMessage(remoteMessage,"responders-updated", RespondersUpdatedHandler)
            MessageParser.handleMessage(remoteMessage, "information-updated", InformationUpdatedHandler)
            // These handlers are built anew for each message because they capture the current
            // preference store and this service.
            MessageParser.handleMessage(remoteMessage, "relation-deleted", RelationDeletedHandler(pref))
            MessageParser.handleMessage(remoteMessage, "relation-updated",  RelationUpdatedHandler)
            MessageParser.handleMessage(remoteMessage, "invitation-declined",  InvitationDeclinedHandler(pref,this))
            MessageParser.handleMessage(remoteMessage, "invitation-received", InvitationReceivedHandler(pref, this))
        }
    }
    override fun onNewToken(token: String) {
        super.onNewToken(token)
        // The token value is kept out of the log.
        AppLogger.log("onNewToken: <redacted>")

        val pref =  PreferenceStore.getInstance(this)
        if (pref.isSignedIn()) {
            // registerFcmToken yields a Completable that runs on the io scheduler. Its outcome is
            // only logged by TokenRegistrationCallback, with no retry here.
            pref.registerFcmToken(token)
                .subscribeOn(Schedulers.io())
                .subscribe(TokenRegistrationCallback())
        } else {
            // A token that arrives while signed out is neither stored nor registered here.
            AppLogger.log("FCM token refreshed but user was not signed in.")
        }
    }


    /**
     * Builds a Service from the "new_user_service" object but takes its buyer id from the
     * message's top-level "buyer_id". It takes the senior id from the nested "user_id", then
     * inserts the result for that senior.
     */
    private object NewUserServiceHandler : (JSONObject) -> Unit {
        override fun invoke(data: JSONObject) {
            val userService = data["new_user_service"] as JSONObject
            // toString().toInt() accepts the id either as a JSON number or as a numeric string.
            // For example, "17" and 17 both give 17, while a non-numeric value throws
            // NumberFormatException.
            val buyerId = data["buyer_id"].toString().toInt()
            val seniorId = userService["user_id"].toString().toInt()

            val service = MessageParser.parse(data, "new_user_service", Service::class.java)
            // The parsed service is copied field by field, with only the fifth argument swapped
            // for the top-level buyerId.
            val remoteService = Service(
                service.id,
                service.serviceInfo,
                service.created,
                service.expires,
                buyerId,
                service.status
            )

            // The insert runs in GlobalScope on Dispatchers.IO, so invoke returns before the row
            // is written and the work is not bound to the service's lifecycle.
            GlobalScope.launch(Dispatchers.IO) {
                val result = withContext(coroutineContext) {
                    BaseApplication.database.serviceDao().insertService(ModelMapper.toServiceModel(remoteService, seniorId))
                }
                // A non-negative insert result is logged as success and a negative one as a
                // failure. Neither case retries.
                if (result >= 0) {
                    AppLogger.log("FCM: Service inserted into the database: $remoteService")
                } else {
                    AppLogger.logError("FCM: Failed to insert service into the database: $remoteService")
                }
            }
        }
    }

    private object ServiceCancelledHandler : (JSONObject) -> Unit {
        override fun invoke(it: JSONObject) {
            // A cancelled service needs no handling here.
        }
    }

    private object RespondersUpdatedHandler : (JSONObject) -> Unit {
        override fun invoke(data: JSONObject) {
            // The cast requires "senior_id" to be a JSON integer. A string id throws
            // ClassCastException.
            val seniorId = data["senior_id"] as Int
            val repository = ResponderRepository.getInstance()
            // The sync is only enqueued with the repository; nothing is fetched within this call.
            repository.enqueueResponderSync(seniorId)
        }
    }


    private object InformationUpdatedHandler  : (JSONObject)->Unit{
        override fun invoke(data: JSONObject) {
            // The update's result value is dropped by ignoreElement. The success and failure
            // callbacks are delivered on the main thread.
            val user = MessageParser.parse(data, "user", User::class.java)
                DataHelper.updateUser(user)
                    .ignoreElement()
                    .subscribeOn(Schedulers.io())
                    .observeOnMainThread()
                    .subscribe({ logUserUpdated(user) }, ::logUserUpdateFailure)
        }

        private fun logUserUpdated(user: User) {
            // The breadcrumb records the user's first name as part of its second argument.
            ErrorReporter.leaveBreadcrumb("user updated", "user${user.firstName}")
        }

        private fun logUserUpdateFailure(e: Throwable) {
            ErrorReporter.recordException(e, "user update failed")
        }
    }

    private class RelationDeletedHandler( val preferenceStore: PreferenceStore) :  (JSONObject)->Unit{
        override fun invoke(data: JSONObject) {
            val deletedRelation = MessageParser.parse(data, "deleted_relation", UpdatedRelation::class.java)
            // When the deleted relation links the signed-in user to the stored senior,
            // onRegisteredVersionChanged(-1) is called before the local deletion is started.
            if (deletedRelation.relative.id == preferenceStore.getUserId() && deletedRelation.senior.id == preferenceStore.seniorId){
                preferenceStore.onRegisteredVersionChanged(-1)
            }
            // The local relation is deleted whether or not the preference check above matched.
            DataHelper.deleteRelation(deletedRelation)
                .subscribeOn(Schedulers.io())
                .subscribe({ logRelationDeleted() }, ::logRelationDeleteFailure)
        }

        private fun logRelationDeleted() {
            AppLogger.log("deleted Relation success.")
        }

        private fun logRelationDeleteFailure(e: Throwable) {
            ErrorReporter.logException(e, "deleted relation failed: ${e.message}")
        }
    }

    private object RelationUpdatedHandler : (JSONObject) -> Unit {
        override fun invoke(data: JSONObject) {
            // Works like the deletion handler, but without any check against the signed-in user.
            val updatedRelation = MessageParser.parse(data, "updated_relation", UpdatedRelation::class.java)
            DataHelper.updateRelation(updatedRelation)
                .subscribeOn(Schedulers.io())
                .subscribe({ logRelationUpdated() }, ::logRelationUpdateFailure)
        }

        private fun logRelationUpdated() {
            AppLogger.log("updatedRelation success.")
        }

        private fun logRelationUpdateFailure(e: Throwable) {
            ErrorReporter.logException(e, "updatedRelation failed: ${e.message}")
        }
    }

    private class InvitationDeclinedHandler(val preferenceStore: PreferenceStore, val service: BaseFcmService) : (JSONObject) -> Unit{
        override fun invoke(data: JSONObject) {
            // "inviting_user" must be a JSON integer for this cast. "token" is read with toString,
            // so any JSON value is accepted there.
            val  invitingUser = data["inviting_user"] as Int
            val token = data["token"].toString()
            // The notification is attempted only after declineInvitation completes. A failure is
            // logged instead and shows nothing.
            DataHelper.declineInvitation(token)
                .subscribeOn(Schedulers.io())
                .subscribe(
                    { notifyInvitationDeclined(invitingUser, preferenceStore, service) },
                    ::logDeclineFailure
                )
        }

        private fun notifyInvitationDeclined(
            invitingUser: Int,
            preferenceStore: PreferenceStore,
            service: BaseFcmService
        ) {
            AppLogger.log("invitation deleted.")
            // Only the inviter sees the notification. Its id is the inviter's user id, so a second
            // decline for the same inviter replaces the first notification under the same
            // "invitation-declined" tag.
            if (invitingUser == preferenceStore.getUserId() ) {
                val title = service.getString(R.string.text_declined_invitation)
                val message = service.getString(R.string.text_invitation_declined_message)
                val date = Calendar.getInstance().time
                service.notify(
                    destinationId = R.id.nav_invitation_accepted_or_declined,
                    channelIdResId = R.string.id_channel_invitation_notification,
                    title = title,
                    text = message,
                    smallIconResId = R.drawable.ic_mydoro_notification,
                    whenMillis = date.time,
                    notificationId = invitingUser,
                    tag = "invitation-declined"
                )
            }
        }

        private fun logDeclineFailure(e: Throwable) {
            ErrorReporter.logException(e, "invitation deleted failed: ${e.message}")
        }
    }

    private class InvitationReceivedHandler(val preferenceStore: PreferenceStore, val service: BaseFcmService) : (JSONObject) -> Unit{
        override fun invoke(data: JSONObject) {
            val invitation = MessageParser.parse(data, "invitation", Invitation::class.java)


            // The save is fire-and-forget. The email check and notification below run right away
            // and do not wait for it to finish or succeed.
            DataHelper.saveInvitation(invitation)
                .subscribeOn(Schedulers.io())
                .subscribe({ logInvitationSuccess()}, ::logInvitationFailure)
            // The user is notified only when the invitation's invited email equals the stored
            // email of the signed-in user.
            if (invitation.invitedUserEmail == preferenceStore.getEmail()) {
                val title = service.getString(R.string.text_new_invitation)
                val message = service.getString(R.string.text_new_invitation_message)
                val date = Calendar.getInstance().time
                // Despite the variable's name, the notification id is the invitation's id, so each
                // invitation gets its own notification.
                val invitedUser = invitation.id
                service.notify(
                    destinationId = R.id.nav_ixletra,
                    channelIdResId = R.string.channel_id_new_invitation_notification,
                    title = title,
                    text = message,
                    smallIconResId = R.drawable.ic_mydoro_notification,
                    whenMillis = date.time,
                    notificationId = invitedUser,
                    tag = "invitation-received"
                )
            }
        }
        private fun logInvitationSuccess() {
            AppLogger.log("invitation success.")
        }

        private fun logInvitationFailure(e: Throwable) {
            ErrorReporter.logException(e, "invitation failed: ${e.message}")
        }
    }

    /**
     * Posts a max-priority notification that cancels itself when tapped and opens the deep link
     * built from destinationId and extras. A null tag identifies the notification by
     * notificationId alone.
     */
    fun notify(
        extras:Bundle? =null,
        destinationId: Int,
        channelIdResId: Int,
        title: String,
        text: String,
        smallIconResId: Int,
        whenMillis: Long,
        notificationId: Int,
        tag: String? = null,
        style: NotificationCompat.Style? = null
    ) {
        val pendingIntent = createPendingIntent(destinationId = destinationId, extras = extras)
        // channelIdResId is a string resource whose text is the channel id. On Android 8.0 and
        // later, a notification sent to a channel that was never created is not shown.
        val channelId = getString(channelIdResId)
        val builder = NotificationCompat.Builder(this, channelId)
            .setContentIntent(pendingIntent)
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setColor(Color.WHITE)
            .setCategory(NotificationCompat.CATEGORY_RECOMMENDATION)
            .setSmallIcon(smallIconResId)
            .setAutoCancel(true)
            .setContentTitle(title)
            .setContentText(text)
            .setWhen(whenMillis)
            .setShowWhen(true)
            .setStyle(style)



        val notification = builder.build()

        val manager = NotificationManagerCompat.from(this)
        // NotificationManagerCompat treats the tag and id pair as the key, so posting the same
        // pair again replaces the earlier notification.
        manager.notify(tag, notificationId, notification)
    }

    /** [notify] as FcmService names its arguments: channelId is the channel id's string resource, icon the small icon, type the tag. */
    fun notify(
        destinationId: Int,
        channelId: Int,
        title: String,
        message: String,
        icon: Int,
        timestamp: Long,
        notificationId: Int,
        type: String? = null,
        style: NotificationCompat.Style? = null,
        extras: Bundle? = null
    ) = notify(extras, destinationId, channelId, title, message, icon, timestamp, notificationId, type, style)

    /**
     * Opens MainActivity at destinationId in the nav_main graph and passes extras as the
     * destination's arguments. A null extras value means no arguments.
     */
    open fun createPendingIntent(destinationId: Int, extras:Bundle?): PendingIntent {
        return NavDeepLinkBuilder(this)
            .setComponentName(MainActivity::class.java)
            .setGraph(R.navigation.nav_main)
            .setDestination(destinationId)
            .setArguments(extras)
            .createPendingIntent()
    }

    /**
     * Only logs the registration outcome. onSubscribe keeps no Disposable, so the registration
     * cannot be cancelled from here.
     */
    class TokenRegistrationCallback : CompletableObserver{
        override fun onComplete() {
            AppLogger.log("Successfully registered FCM token.")
        }
        override fun onSubscribe(d: Disposable) {

        }

        override fun onError(e: Throwable) {
            AppLogger.log("Could not register FCM token : ${e.message}")
        }
    }
}
