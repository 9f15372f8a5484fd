/*
 * Plays the assistance-button hardware broadcast and runs the AlarmService it leads to by hand
 * under Robolectric. GPS fixes are fed through the shadow LocationManager. Effects are read from
 * the stub server's alert list, the shadow SmsManager, sent broadcasts, scheduled alarms and
 * notifications. The tests cover the server path, the alarm-centre SMS-and-call path and the
 * fallback to responders when the server fails. They also cover cancelling from the alarm screen,
 * the configure prompt before sign-in and the button's settings screen. setUp grants location and
 * phone permissions and turns GPS on. tearDown destroys the last service, calls
 * AlarmReceiver.update with 0 and cancels all WorkManager work.
 */
package alarm

import alarm.Session.app
import alarm.Session.prefs
import alarm.Session.server
import android.Manifest
import android.app.AlarmManager
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.media.AudioManager
import android.os.Looper
import android.os.SystemClock
import android.telephony.SmsManager
import android.telephony.TelephonyManager
import android.view.View
import android.widget.TextView
import androidx.work.WorkManager
import app.alarm.AlarmReceiver
import app.location.BaseAlarmService
import com.valsalia.apps.mydoro.LauncherActivity
import com.valsalia.apps.mydoro.ResponseApp
import com.valsalia.apps.mydoro.assistancebutton.AlarmActivity
import com.valsalia.apps.mydoro.assistancebutton.AlarmService
import com.valsalia.apps.mydoro.assistancebutton.ConfigureActivity
import com.valsalia.apps.mydoro.senior.R
import androidx.navigation.Navigation
import androidx.preference.ListPreference
import androidx.preference.SwitchPreference
import com.valsalia.apps.mydoro.MainActivity
import com.valsalia.apps.mydoro.settings.AssistanceButtonFragment
import app.api.ApiClient
import com.valsalia.apps.mydoro.api.models.RelationInformation
import host.AssistanceButtonDevice
import kotlinx.coroutines.runBlocking
import responder.db.ResponderRepository
import host.PhoneSystem
import org.junit.After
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
import phone.PhoneStateReceiver
import java.time.Duration
import testutil.waitFor

/** The assistance button: the alarm it triggers, the alarm screen, what follows the alarm, the first-press prompt. */
@RunWith(RobolectricTestRunner::class)
class AlarmButtonTest {
    /**
     * The signed-in senior's id; alert() reads that user's alerts, and it stays 0 in tests that
     * never sign in.
     */
    private var senior = 0
    /**
     * Kept so tearDown can destroy whichever service the last press created.
     */
    private var alarm: ServiceController<AlarmService>? = null
    /**
     * Getters, so each use fetches the shadow of the current system service.
     */
    private val locations get() = shadowOf(app.getSystemService(LocationManager::class.java))
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java))

    @Before
    fun setUp() {
        Session.start()
        PhoneSystem.setUp()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ANSWER_PHONE_CALLS, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE)
        // Makes the phone report SMS messaging support, which the SMS tests rely on.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_TELEPHONY_MESSAGING, true)
        locations.setLocationEnabled(true)
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
    }

    @After
    fun tearDown() {
        alarm?.destroy()
        AlarmReceiver.update(app, 0)
        WorkManager.getInstance(app).cancelAllWork()
    }

    /**
     * Longitude is always 13.19; accuracy decides a good fix (5) from a coarse one (50). Both wall
     * time and elapsed time are stamped at creation.
     */
    private fun fix(latitude: Double, accuracy: Float) = Location(LocationManager.GPS_PROVIDER).apply {
        this.latitude = latitude; longitude = 13.19; this.accuracy = accuracy
        time = System.currentTimeMillis(); elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
    }

    /** The button's broadcast, then the service the receiver starts, run as Android would run it. */
    private fun pressButton(): AlarmService? {
        // setPackage makes the broadcast explicit to this app.
        app.sendBroadcast(Intent("com.valsalia.ASSISTANCE_TRIGGERED").setPackage(app.packageName))
        shadowOf(Looper.getMainLooper()).idle()
        // Null when the receiver started nothing, which the prompt and switch tests use to show
        // the button stayed quiet.
        val started = shadowOf(app).nextStartedService ?: return null
        assertEquals(AlarmService::class.java.name, started.component?.className)
        alarm = Robolectric.buildService(AlarmService::class.java, started).create().startCommand(0, 1)
        return alarm!!.get()
    }

    /**
     * The senior's latest alert as a JSON object, or null when the server holds none.
     */
    private fun alert() = server.alerts(senior).lastOrNull()?.asJsonObject

    @Test
    fun buttonSendsTheAlarmWithItsPositionThenUpdatesItAndAnswersCalls() {
        senior = Session.signIn("+46703000001")
        val service = pressButton()!!
        locations.simulateLocation(fix(55.70, 50f))
        waitFor("the alarm on the server") { alert() != null }
        // A tolerance of 1e-6 absorbs floating-point conversion in the stored latitude.
        assertEquals(55.70, alert()!!["gps_latitude"].asDouble, 1e-6)
        // The service stops itself once the alarm is sent.
        waitFor("the alarm finished") { shadowOf(service).isStoppedBySelf }
        assertFalse(BaseAlarmService.activeFlag.get())

        // the alert's id went to the location worker, which sends the next good fix
        waitFor("the alert's new position") {
            locations.simulateLocation(fix(55.71, 5f))
            alert()!!["gps_latitude"].asDouble == 55.71
        }

        // for five minutes calls are answered, then the auto-answer alarm ends it
        assertTrue(PhoneStateReceiver.isAutoAnswerActive)
        // An off-hook state change plays an answered call; two seconds of main-looper time pass
        // before the speakerphone is checked.
        app.sendBroadcast(Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_OFFHOOK))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(app.getSystemService(AudioManager::class.java).isSpeakerphoneOn)
        // The remaining time is between 290 000 and 300 000 ms, which allows up to ten seconds of
        // test time to pass after scheduling.
        val window = shadowOf(app.getSystemService(AlarmManager::class.java)).nextScheduledAlarm!!
        assertTrue(window.triggerAtTime - System.currentTimeMillis() in 290_000..300_000)
        // The alarm's PendingIntent is fired directly instead of waiting the five minutes.
        window.operation!!.send()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(PhoneStateReceiver.isAutoAnswerActive)
    }

    @Test
    fun withTheAlarmCentreActiveTheAlarmGoesBySmsAndCall() {
        senior = Session.signIn("+46703000003")
        // Both centre numbers are stored before the flag is set.
        prefs.responseSmsNumber = "+4611100200"
        prefs.responseCallNumber = "+4611100100"
        prefs.setResponseActive(true)
        pressButton()
        locations.simulateLocation(fix(55.70, 50f))
        val sms = shadowOf(SmsManager.getDefault())
        waitFor("the alarm SMS") { sms.lastSentTextMessageParams != null }
        assertEquals("+4611100200", sms.lastSentTextMessageParams.destinationAddress)
        // The SMS is a fixed prefix, a timestamp made of digits and T, colon, dot, Z and dash,
        // then the coordinates as written by the code: 55.70 appears as 55.7.
        assertTrue(sms.lastSentTextMessageParams.text.matches(Regex("dorov1,1100,[0-9T:.Z-]+,55\\.7,13\\.19")))
        waitFor("the call to the centre") { shadowOf(app).broadcastIntents.any { it.action == "com.valsalia.action.START_CALL" } }
        val call = shadowOf(app).broadcastIntents.last { it.action == "com.valsalia.action.START_CALL" }
        assertEquals("+4611100100", call.getStringExtra("phoneNumber"))
        assertNull("nothing goes to the server", alert())
    }

    @Test
    fun whenTheServerFailsRespondersGetAnSmsAndTheFirstAdminIsCalled() {
        senior = Session.signIn("+46703000005")
        val relative = server.addRelative(senior, "+46703000105", "Ola", "Berg")
        // blockingAwait waits for the RxJava Completable, so the relation is updated on the server
        // before the responder is added.
        ApiClient.service.updateRelation(senior, relative, RelationInformation(relative, senior, true, true, false, true, true, null)).blockingAwait()
        runBlocking { ApiClient.service.addResponderUser(senior, relative) }
        // Signing in again after the server-side changes, then running the responder sync.
        Session.signIn("+46703000005")
        ResponderRepository.getInstance().enqueueResponderSync(senior)
        // rows returns strings, so the relative's id is compared as text; the list must hold
        // exactly that one row.
        waitFor("the stored responder") { Session.rows("SELECT relative_id FROM responder WHERE senior_id = ?", senior) == listOf("$relative") }

        // From here the stub answers the alarm trigger with 503.
        server.failRequests("POST", "user/alarm/trigger", 503)
        // The existing comment explains the call; the denial must come before the press.
        shadowOf(app).denyPermissions(Manifest.permission.READ_PHONE_STATE) // the call is then placed without watching it
        pressButton()
        locations.simulateLocation(fix(55.70, 50f))
        val sms = shadowOf(SmsManager.getDefault())
        // The text is long enough to go as a multipart message, so the multipart parameters are
        // checked.
        waitFor("the responder's SMS") { sms.lastSentMultipartTextMessageParams != null }
        assertEquals("+46703000105", sms.lastSentMultipartTextMessageParams.destinationAddress)
        val text = sms.lastSentMultipartTextMessageParams.parts.joinToString("")
        // The first argument is the failure message. The text starts with the senior's full name
        // and number, followed by a map link built from the fix.
        assertTrue(text, text.startsWith("Greta Lind (+46703000005) has pressed their alarm button. Their position: http://www.google.com/maps/place/55.7,13.19"))
        // The call broadcast is recognised by its phoneNumber extra.
        waitFor("the call to the admin") { shadowOf(app).broadcastIntents.any { it.getStringExtra("phoneNumber") == "+46703000105" } }
    }

    @Test
    fun alarmScreenCancelsTheCountdown() {
        senior = Session.signIn("+46703000002")
        val service = pressButton()!!
        // Registers the running service's binder for this intent, so the activity's bindService
        // connects to this instance and not a new one.
        val binding = Intent(app, AlarmService::class.java)
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(binding, ComponentName(app, AlarmService::class.java), service.onBind(binding))
        val screen = Robolectric.buildActivity(AlarmActivity::class.java, Intent(app, AlarmActivity::class.java)
            .setAction("com.valsalia.ASSISTANCE_TRIGGERED")).setup().get()
        val status = screen.findViewById<TextView>(R.id.status_text)
        // toIntOrNull gives null for non-numeric text, which is not in 1..5, so polling continues
        // until a countdown digit shows.
        waitFor("the countdown") { status.text.toString().toIntOrNull() in 1..5 }

        screen.findViewById<View>(R.id.cancel_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(screen.getString(R.string.alarm_canceled), status.text.toString())
        assertEquals(View.GONE, screen.findViewById<View>(R.id.cancel_button).visibility)
        assertTrue(shadowOf(service).isStoppedBySelf)
        // Six real seconds outlast a countdown of at most five, so a late send would have reached
        // the server by the check.
        Thread.sleep(6_000)
        assertNull("a cancelled alarm is not sent", alert())
    }

    @Test
    fun firstPressBeforeSignInPromptsToConfigure() {
        assertNull(pressButton())
        // The prompt notification is looked up by the fixed id that the app posts it under.
        val prompt = notifications.getNotification(123098234)!!
        assertEquals(ConfigureActivity::class.java.name, shadowOf(prompt.fullScreenIntent).savedIntent.component?.className)

        val screen = Robolectric.buildActivity(ConfigureActivity::class.java).setup().get()
        assertNull("opening the screen dismisses the prompt", notifications.getNotification(123098234))
        screen.findViewById<View>(R.id.configure_button).performClick()
        assertTrue(prefs.hasPressedConfigure())
        assertEquals(LauncherActivity::class.java.name, shadowOf(screen).nextStartedActivity.component?.className)

        // declined once, the next time "don't ask again" is offered; confirmed, the button stays quiet
        prefs.setHasPressedConfigure(false)
        prefs.setHasDeclinedAssButtConfig(true)
        val again = Robolectric.buildActivity(ConfigureActivity::class.java).setup().get()
        again.findViewById<View>(R.id.dont_ask_again_check_box).performClick()
        // Ticking "don't ask again" disables the configure button.
        assertFalse(again.findViewById<View>(R.id.configure_button).isEnabled)
        again.findViewById<View>(R.id.decline_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Confirms the decline dialog through its positive button.
        ShadowDialog.getLatestDialog().findViewById<View>(android.R.id.button1).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(prefs.isDontPromptAssButtConfig())
        assertTrue(again.isFinishing)
        // Clears notifications, so the later null check proves the quiet press posted none.
        app.getSystemService(NotificationManager::class.java).cancelAll()
        assertNull(pressButton())
        assertNull(notifications.getNotification(123098234))
    }

    @Test
    fun buttonSettingsSetTheModeOnThePhoneAndTheSwitchSilencesTheButton() {
        // The device reports mode 2 before the settings screen opens, so the screen has a value to
        // show.
        AssistanceButtonDevice.install(mode = 2)
        senior = Session.signIn("+46703000004")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        Navigation.findNavController(main, R.id.nav_host_main).navigate(R.id.nav_assistance_button)
        shadowOf(Looper.getMainLooper()).idle()
        // The settings fragment is the nav host's primary navigation fragment, reached through its
        // child fragment manager.
        val settings = main.supportFragmentManager.findFragmentById(R.id.nav_host_main)!!
            .childFragmentManager.primaryNavigationFragment as AssistanceButtonFragment
        val mode = settings.findPreference<ListPreference>(app.getString(R.string.key_assist_btn_activation_mode))!!
        assertEquals("the phone's mode is shown", "2", mode.value)
        assertEquals("Press and hold", mode.summary)

        // The new value reaches the device only after the main looper idles.
        mode.value = "1"
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, AssistanceButtonDevice.mode)

        val switch = settings.findPreference<SwitchPreference>(app.getString(R.string.key_assist_btn_switch))!!
        assertTrue(switch.isEnabled)
        switch.isChecked = false
        assertEquals(app.getString(R.string.text_assistance_button_disabled), switch.summary)
        // Drops earlier starts, so a null result means this press started nothing.
        shadowOf(app).clearStartedServices()
        assertNull("the button is off", pressButton())
    }
}
