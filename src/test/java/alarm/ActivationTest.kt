/*
 * Drives the alarm-centre activation screen and its background service under Robolectric, using
 * the shared Session object for the app, the prefs and the stub server. The activity is opened
 * with the request-activation action. Robolectric does not run the service it asks for, so
 * runStartedService takes the queued start intent and calls the service's start command by hand.
 * The same ServiceController is reused, so a retry reaches the same service instance. SMS arrive
 * through SmsRetrieverHost. The tests check the stored centre numbers, the progress and
 * interruption views, sign-out, and the caller-ID prompt that the main screen shows.
 */
package alarm

import alarm.Session.app
import alarm.Session.prefs
import alarm.Session.server
import android.content.Intent
import android.os.Looper
import android.telephony.TelephonyManager
import android.view.View
import android.widget.TextView
import com.valsalia.apps.mydoro.MainActivity
import com.valsalia.apps.mydoro.account.AccountActivity
import com.valsalia.apps.mydoro.response.ResponseActivationActivity
import com.valsalia.apps.mydoro.response.ResponseActivationService
import com.valsalia.apps.mydoro.senior.R
import host.PhoneSystem
import host.SmsRetrieverHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import testutil.waitFor

/** Activation of the alarm-centre service: the request, the activation SMS, retry and sign-out; the caller-ID prompt. */
@RunWith(RobolectricTestRunner::class)
class ActivationTest {
    private val phone = "+46704000001"
    private val main get() = shadowOf(Looper.getMainLooper())
    private lateinit var screen: ResponseActivationActivity
    /**
     * Null until the first start; later starts go through withIntent on this controller instead of
     * building a new service.
     */
    private var service: ServiceController<ResponseActivationService>? = null

    @Before
    fun setUp() {
        Session.start()
        Session.signIn(phone)
    }

    /**
     * The caller picks the view type; a wrong type fails with ClassCastException when the result
     * is used.
     */
    private fun <T : View> view(id: Int): T = screen.findViewById(id)

    /**
     * The default intent carries the same action the main screen uses, as the first test asserts.
     */
    private fun open(request: Intent = Intent(app, ResponseActivationActivity::class.java)
        .setAction("com.valsalia.apps.mydoro.senior.ACTION_REQUEST_ACTIVATION")) {
        screen = Robolectric.buildActivity(ResponseActivationActivity::class.java, request).setup().get()
        main.idle()
    }

    /** The service starts the app asked for, run as Android runs them. */
    private fun runStartedService() {
        // Returns quietly when nothing was started, and consumes the intent it takes, so each
        // queued start is run once.
        val started = shadowOf(app).nextStartedService ?: return
        assertEquals(ResponseActivationService::class.java.name, started.component?.className)
        // Each start uses flags 0 and start id 1, whether the service was just created or reused.
        service = (service?.withIntent(started) ?: Robolectric.buildService(ResponseActivationService::class.java, started).create())
            .startCommand(0, 1)
        main.idle()
    }

    @Test
    fun activationSmsStoresTheCentresNumbersAndOpensTheMainScreen() {
        // The service is added before the second sign-in so that sign-in picks it up.
        server.addService(server.userId(phone), 2, "doro-response", "active")
        Session.signIn(phone)
        // the main screen sees the active service the sign-in stored, and asks for the activation
        PhoneSystem.setUp()
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The main screen finishes itself once it hands over to activation.
        waitFor("the activation screen") { home.isFinishing }
        // Each call consumes one started activity; first throws NoSuchElementException if the
        // sequence reaches null without a match.
        val request = generateSequence { shadowOf(app).nextStartedActivity }
            .first { it.component?.className == ResponseActivationActivity::class.java.name }
        assertEquals("com.valsalia.apps.mydoro.senior.ACTION_REQUEST_ACTIVATION", request.action)
        // Drops services started by the main screen, so runStartedService sees only the one the
        // activation screen asks for.
        shadowOf(app).clearStartedServices()
        open(request)
        waitFor("the phone number shown") { view<TextView>(R.id.text_activity_response_sent_to).text.contains(phone) }
        runStartedService()
        waitFor("the activation SMS") { server.lastSms(phone)?.startsWith("DoroConnect#Activate#") == true }

        // The SMS the stub server sent is fed back as a received message; the screen then queues
        // another service start, which is run next.
        SmsRetrieverHost.deliverSms(app, server.lastSms(phone))
        main.idle()
        runStartedService()
        // The expected values are the ones the stub server's activation SMS carries.
        assertEquals("+4600000001", prefs.getResponseCallNumber())
        assertEquals("+4600000002", prefs.getResponseSmsNumber())
        assertTrue(prefs.isResponseActive())
        assertEquals(View.VISIBLE, view<View>(R.id.image_activity_response_activation).visibility)
        // The move to the main screen is delayed, so the clock is advanced by three seconds before
        // checking the started activity.
        main.idleFor(Duration.ofSeconds(3))
        assertEquals(MainActivity::class.java.name, shadowOf(screen).nextStartedActivity.component?.className)
    }

    @Test
    fun otherSmsAreIgnoredAndTheRetrieverTimeoutShowsTheInterruption() {
        open()
        shadowOf(app).clearStartedServices()
        // One message has the activation prefix but a single number; the other has two numbers
        // under another prefix. Neither may start the service or mark it active.
        SmsRetrieverHost.deliverSms(app, "DoroConnect#Activate#7#android#+4611100100")
        SmsRetrieverHost.deliverSms(app, "Hello#from#a#friend#+4611100100#+4611100200")
        main.idle()
        assertNull(shadowOf(app).nextStartedService)
        assertFalse(prefs.isResponseActive())

        // A null SMS plays the retriever's timeout.
        SmsRetrieverHost.deliverSms(app, null)
        main.idle()
        assertEquals(View.VISIBLE, view<View>(R.id.text_activation_process_interrupted).visibility)
        assertEquals(View.INVISIBLE, view<View>(R.id.progress_activity_response_activation).visibility)
    }

    @Test
    fun failedRequestIsShownThenRetriedAndSignOutLeaves() {
        open()
        runStartedService()
        // without an active service the server refuses to send the SMS
        waitFor("the error") { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals(View.VISIBLE, view<View>(R.id.text_activation_process_interrupted).visibility)
        // a retry that fails as well stops the progress again
        view<View>(R.id.text_response_activation_not_working).performClick()
        runStartedService()
        waitFor("the interruption again") { view<View>(R.id.text_activation_process_interrupted).visibility == View.VISIBLE }
        assertEquals(View.INVISIBLE, view<View>(R.id.progress_activity_response_activation).visibility)

        // With the service now active on the server, the next retry succeeds.
        server.addService(server.userId(phone), 2, "doro-response", "active")
        view<View>(R.id.text_response_activation_not_working).performClick()
        // peek leaves the intent queued, so runStartedService still receives it.
        assertEquals("com.valsalia.apps.mydoro.senior.ACTION_RETRY_ACTIVATION", shadowOf(app).peekNextStartedService().action)
        runStartedService()
        waitFor("the activation SMS") { server.lastSms(phone)?.startsWith("DoroConnect#Activate#") == true }

        view<View>(R.id.button_sign_out).performClick()
        assertFalse(prefs.isSignedIn())
        // The local database is cleared asynchronously after sign-out, so the user table is polled
        // until it is empty.
        waitFor("the local data cleared") { Session.rows("SELECT id FROM user").isEmpty() }
        assertEquals(AccountActivity::class.java.name, shadowOf(screen).nextStartedActivity.component?.className)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun callerIdPromptShowsOnceForListedOperators() {
        PhoneSystem.setUp()
        // The prompt is tested with the alarm centre marked active.
        prefs.setResponseActive(true)
        // Sets the SIM operator code that the test's name counts as a listed operator.
        shadowOf(app.getSystemService(TelephonyManager::class.java)).setSimOperator("24001")
        val first = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.idle()
        val prompt = callerIdPrompt()!!
        assertTrue(prompt.isShowing)
        // button1 is the dialog's positive button.
        prompt.findViewById<View>(android.R.id.button1).performClick()
        assertEquals("com.android.phone.GsmUmtsAdditionalCallOptions", shadowOf(first).nextStartedActivity.component?.className)
        assertTrue(prefs.isCallerIdPrompted())

        // Forgets earlier dialogs so the second lookup sees only what the new activity shows.
        ShadowDialog.reset()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        main.idle()
        assertNull(callerIdPrompt())
    }

    /**
     * The prompt is identified by its message text, since it is a plain dialog without its own
     * view ids.
     */
    private fun callerIdPrompt() = ShadowDialog.getShownDialogs().firstOrNull {
        it.findViewById<TextView>(android.R.id.message)?.text == app.getString(R.string.caller_id_prompt_message)
    }
}
