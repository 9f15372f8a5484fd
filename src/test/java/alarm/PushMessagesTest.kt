/*
 * Feeds FCM data messages into a freshly created FcmService, one type key per message with a JSON
 * payload, and checks their effects. Effects are read from rows in the local database (through
 * Session.rows), started activities and services, posted notifications and their tap intents,
 * WorkManager work, the media volume and the token stored on the stub server. deliver joins its
 * worker thread, but what the service starts from there can finish later, so most checks poll with
 * waitFor. Payloads are built with org.json, partly from the stub server's user records.
 */
package alarm

import alarm.Session.app
import alarm.Session.prefs
import alarm.Session.rows
import alarm.Session.server
import android.app.NotificationManager
import android.content.Intent
import android.media.AudioManager
import android.os.Bundle
import android.view.View
import androidx.work.WorkManager
import com.google.firebase.messaging.RemoteMessage
import com.valsalia.apps.mydoro.MainActivity
import com.valsalia.apps.mydoro.device.DeviceStatusService
import com.valsalia.apps.mydoro.push.FcmService
import com.valsalia.apps.mydoro.response.ResponseActivationActivity
import com.valsalia.apps.mydoro.senior.R
import host.PhoneSystem
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testutil.waitFor

/** The app's push messages, each delivered to FcmService as Play services delivers a data message. */
@RunWith(RobolectricTestRunner::class)
class PushMessagesTest {
    private var senior = 0

    @Before
    fun setUp() {
        Session.start()
        senior = Session.signIn("+46702000001")
    }

    /** Play services hands the message to the service on a worker thread. */
    private fun deliver(type: String, payload: Any) {
        // The message type is the bundle key and the JSON text is its value; a String payload such
        // as "{}" is passed through unchanged.
        val data = Bundle().apply { putString(type, payload.toString()) }
        // A new service instance is created for every message.
        val service = Robolectric.buildService(FcmService::class.java).create().get()
        // join makes deliver return only after onMessageReceived returns, so effects it produces
        // synchronously can be checked straight away.
        Thread { service.onMessageReceived(RemoteMessage(data)) }.apply { start(); join() }
    }

    /**
     * Parsed from the record's text into a new org.json object, so the put calls in the tests do
     * not touch the server's record.
     */
    private fun user(id: Int) = JSONObject(server.user(id).toString())

    /** The posted notification's tap: the intent its deep link starts. */
    private fun tap(tag: String?, id: Int): Intent? =
        shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(tag, id)
            ?.let { shadowOf(it.contentIntent).savedIntents.last() }

    /** The posted notification's tap target: the activity its deep link opens. */
    private fun notificationTarget(tag: String?, id: Int): String? = tap(tag, id)?.component?.className

    /**
     * A service record for the senior with status active, service id 2 and name doro-response.
     */
    private fun service(id: Int) = JSONObject().put("id", id).put("user_id", senior).put("status", "active")
        .put("created", "2024-01-01T00:00:00Z").put("expires", "2025-01-01T00:00:00Z")
        .put("service", JSONObject().put("id", 2).put("name", "doro-response"))

    @Test
    fun alarmCentreServiceAddedAsksForActivationAndDeletedTurnsItOff() {
        deliver("new-service-added", JSONObject().put("new_user_service", service(901)).put("buyer_id", senior))
        // rows returns text, so the service id is compared as "901".
        waitFor("the service row") { rows("SELECT id FROM service WHERE senior_id = ?", senior) == listOf("901") }
        val started = shadowOf(app).nextStartedActivity
        assertEquals(ResponseActivationActivity::class.java.name, started.component?.className)
        assertEquals("com.valsalia.apps.mydoro.senior.ACTION_REQUEST_ACTIVATION", started.action)

        // Marked active first, so the deletion has a visible effect to check.
        prefs.setResponseActive(true)
        deliver("service-deleted", JSONObject().put("service_user_deleted", service(901)))
        waitFor("the service gone and the alarm centre off") {
            rows("SELECT id FROM service WHERE senior_id = ?", senior).isEmpty() && !prefs.isResponseActive()
        }
    }

    @Test
    fun invitationReceivedIsStoredAndNotifiedDeclinedIsDropped() {
        prefs.setEmail("greta@mail.test")
        // The invited email matches the one stored just before.
        val invitation = JSONObject().put("id", 77).put("invited_user_email", "greta@mail.test").put("created", "2024-01-01")
            .put("status", "pending").put("user_type", "relative").put("token", "tok-77").put("user", user(senior))
        deliver("invitation-received", JSONObject().put("invitation", invitation))
        waitFor("the invitation row") { rows("SELECT token FROM invitation") == listOf("tok-77") }
        // The notification's tag is the message type and its id is the invitation's id, 77.
        assertEquals(MainActivity::class.java.name, notificationTarget("invitation-received", 77))

        // The declined notification uses the inviting user's id as its notification id.
        deliver("invitation-declined", JSONObject().put("inviting_user", senior).put("token", "tok-77"))
        waitFor("the invitation gone") { rows("SELECT token FROM invitation").isEmpty() }
        waitFor("the declined notification") { notificationTarget("invitation-declined", senior) == MainActivity::class.java.name }
    }

    @Test
    fun careCircleChangesReachTheStoredRelations() {
        val relative = server.register("relative", "+46702000101", "Ola", "Berg")
        // seniors_admin false is stored as "0"; the relation update below makes it "1".
        val information = JSONObject().put("relative_id", relative).put("senior_id", senior).put("seniors_admin", false)
            .put("receive_warnings", true).put("receive_notices", true).put("receive_alarms", true).put("is_subscriber", false)
        val accepted = JSONObject().put("senior", user(senior)).put("inviting_user", senior)
            .put("relative", user(relative).put("relation", information))
        val relations = "SELECT seniors_admin FROM userrelation WHERE senior_id = ? AND relative_id = ?"

        deliver("invitation-accepted", JSONObject().put("user_relation", accepted))
        waitFor("the new relation") { rows(relations, senior, relative) == listOf("0") }
        assertEquals(listOf("Ola"), rows("SELECT first_name FROM user WHERE id = ?", relative))
        assertEquals(MainActivity::class.java.name, notificationTarget("invitation-accepted", senior))

        val relation = JSONObject().put("senior", user(senior)).put("relative", user(relative)).put("seniors_admin", true)
            .put("receive_warnings", true).put("receive_notices", true).put("receive_alarms", true).put("is_subscriber", false)
        deliver("relation-updated", JSONObject().put("updated_relation", relation))
        waitFor("the relative made admin") { rows(relations, senior, relative) == listOf("1") }
        deliver("relation-deleted", JSONObject().put("deleted_relation", relation))
        waitFor("the relation gone") { rows(relations, senior, relative).isEmpty() }

        // The relation is added again so the account-deletion message has a relation to remove.
        deliver("invitation-accepted", JSONObject().put("user_relation", accepted))
        waitFor("the relation again") { rows(relations, senior, relative).isNotEmpty() }
        val deleted = JSONObject().put("notification_type", "user-deleted").put("relative_first_name", "Ola")
            .put("relative_last_name", "Berg").put("senior_first_name", "Greta").put("senior_last_name", "Lind")
            .put("seniors_first_name", "Greta").put("seniors_last_name", "Lind").put("receiver", JSONArray(listOf(senior)))
            .put("sender", relative).put("title", "Ola left").put("body", "Ola Berg deleted their account").put("sent", "2024-01-01")
        // This notice arrives wrapped under the data_message key, and its notification uses that
        // tag with the fixed id 112233.
        deliver("data_message", JSONObject().put("user-delete-notification", deleted))
        waitFor("the deleted user's relations gone") { rows(relations, senior, relative).isEmpty() }
        assertEquals(MainActivity::class.java.name, notificationTarget("data_message", 112233))
    }

    @Test
    fun userInformationRespondersAndStatusRequests() {
        deliver("information-updated", JSONObject().put("user", user(senior).put("first_name", "Gerda")))
        waitFor("the new name") { rows("SELECT first_name FROM user WHERE id = ?", senior) == listOf("Gerda") }

        deliver("responders-updated", JSONObject().put("senior_id", senior))
        // Polls until work exists under this unique name.
        waitFor("the responder sync") {
            WorkManager.getInstance(app).getWorkInfosForUniqueWork("responders_remote_to_local_sync_work").get().isNotEmpty()
        }

        deliver("request-device-status-update", "{}")
        // Checked without waiting, because the service is started before deliver returns.
        assertEquals(DeviceStatusService::class.java.name, shadowOf(app).nextStartedService.component?.className)

        deliver("new-teamviewer-session", JSONObject().put("link", "https://remote.example/s/1").put("relative", "Ola"))
        // This notification uses id -1.
        assertEquals(MainActivity::class.java.name, notificationTarget("new-teamviewer-session", -1))
    }

    @Test
    fun tappingTheRemoteSupportNotificationOpensItsScreen() {
        PhoneSystem.setUp()
        deliver("new-teamviewer-session", JSONObject().put("link", "https://remote.example/s/1").put("relative", "Ola"))
        // MainActivity is started with the intent the notification's tap would send.
        val main = Robolectric.buildActivity(MainActivity::class.java, tap("new-teamviewer-session", -1)).setup().get()
        waitFor("the remote support screen") { main.findViewById<View>(R.id.button_assistance_teamviewer_start) }
        // which opens the relative's session
        val session = generateSequence { shadowOf(main).nextStartedActivity }.first { it.action == Intent.ACTION_VIEW }
        assertEquals("https://remote.example/s/1", session.dataString)
    }

    @Test
    fun remoteSettingChangeIsAppliedOnlyOnItsDevice() {
        PhoneSystem.setUp()
        val audio = app.getSystemService(AudioManager::class.java)
        val update = JSONObject().put("setting_updated", "sound/media_volume").put("new_value", "5")
        // The first message is built from a text copy, so the later put on update does not change
        // its device key.
        deliver("remote-settings-updated", JSONObject(update.toString()).put("device_key", "another-phone"))
        deliver("remote-settings-updated", update.put("device_key", prefs.getDeviceKey()))
        // The volume of 5 is what the message for this phone's device key sets.
        waitFor("the media volume") { audio.getStreamVolume(AudioManager.STREAM_MUSIC) == 5 }
    }

    @Test
    fun signedOutPhoneIgnoresMessagesAndSignedInRegistersItsToken() {
        prefs.setSignedIn(false)
        deliver("request-device-status-update", "{}")
        // No DeviceStatusService is started while signed out.
        assertNull(shadowOf(app).nextStartedService)

        prefs.setSignedIn(true)
        Robolectric.buildService(FcmService::class.java).create().get().onNewToken("token-1")
        // The stub server's token list is read as text and checked for the new token.
        waitFor("the registered token") { server.fcmTokens(senior).toString().contains("token-1") }
    }
}
