/*
 * Drives AccountActivity under Robolectric through sign-up, SMS and email sign-in, the password
 * reset and the error dialogs, with StubServer answering the app's requests. setUp resets app
 * state and gives the package a signing certificate and a device id. Each test then prepares
 * server data, starts the activity, acts on views by id and waits for the outcome. Assertions
 * check the navigation destination, the latest dialog's message, the stored preferences and the
 * server's records.
 */
package account

import android.app.Dialog
import android.content.pm.Signature
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.preference.PreferenceManager
import app.core2.PreferenceStore
import com.valsalia.apps.mydoro.MainActivity
import com.valsalia.apps.mydoro.account.AccountActivity
import com.valsalia.apps.mydoro.custom.PhoneInputView
import com.valsalia.apps.mydoro.senior.R
import host.SmsRetrieverHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubserver.StubServer
import testutil.AppState
import testutil.waitFor

/** The account jobs, from AccountActivity against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class AccountTest {
    /**
     * One server is shared by all tests, and each test uses its own phone number, so records left
     * by one test don't match another's lookups.
     */
    private val server = StubServer.shared()
    private val app = RuntimeEnvironment.getApplication()
    private val prefs get() = PreferenceStore[app]
    private lateinit var activity: AccountActivity

    @Before
    fun setUp() {
        AppState.reset(app)
        // A signed APK always has its certificate; the SMS Retriever hash is made from it.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).signatures =
            arrayOf(Signature("3082"))
        // Every phone has its ANDROID_ID; the device is registered under it.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718")
    }

    /**
     * The terms flag is written before the activity is built, so the first screen shown reflects
     * it.
     */
    private fun start(termsAccepted: Boolean = true) {
        PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putBoolean("terms_and_conditions_accepted", termsAccepted).commit()
        activity = Robolectric.buildActivity(AccountActivity::class.java).setup().get()
        // Idles the main looper so that posted work, such as navigation, has run before the test
        // looks at the screen.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private val destination get() = activity.navController.currentDestination?.id

    private fun <T : View> view(id: Int): T = activity.findViewById(id)

    private fun click(id: Int) {
        view<View>(id).performClick()
        // Idles after every click too, so effects the click handler posts are applied before the
        // next step.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun type(id: Int, text: String) {
        // Sets the text directly; no key events are sent.
        view<TextView>(id).text = text
    }

    private fun enterPhone(national: String) {
        view<PhoneInputView>(R.id.input_phone_login).apply {
            // Dial code 46 plus the national number gives the numbers the tests look up on the
            // server: 701000001 becomes +46701000001.
            setSelectedDialCode(46)
            nationalNumber = national
        }
    }

    /** What Play services does when the SMS ending in the app's hash arrives. */
    private fun deliverSms(phone: String) {
        // Waits for two things in turn: the server must have sent the SMS, and the app must be
        // listening. Only then can the message be handed on.
        waitFor("the sign-in SMS") { server.lastSms(phone) != null }
        waitFor("the app listening for it") { SmsRetrieverHost.listening }
        SmsRetrieverHost.deliverSms(app, server.lastSms(phone))
    }

    private var mainStarted = false

    /** Whether the account screens started MainActivity (the permission requests on resume aside). */
    private fun startedMain(): Boolean {
        // Drains every started intent. mainStarted stays true once MainActivity has been seen, so
        // a later call still answers true after the queue is empty.
        while (true) {
            val intent = shadowOf(activity).nextStartedActivity ?: return mainStarted
            if (intent.component?.className == MainActivity::class.java.name) mainStarted = true
        }
    }

    /**
     * Reads the message view of the most recent dialog; it fails if no dialog has been shown.
     */
    private fun dialogText(): String {
        val dialog: Dialog = ShadowDialog.getLatestDialog()
        return dialog.findViewById<TextView>(android.R.id.message).text.toString()
    }

    @Test
    fun termsAcceptedLeadToLogin() {
        start(termsAccepted = false)
        waitFor("the terms") { view<TextView>(R.id.text_terms_and_conditions).text.isNotEmpty() }
        click(R.id.i_accept_checkbox_terms_and_conditions)
        click(R.id.button_continue_terms_and_conditions)
        // Checks both that the acceptance was stored and that navigation moved on to login.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("terms_and_conditions_accepted", false))
        assertEquals(R.id.login, destination)
    }

    /** Create account for this number: the number checked, then the name entered and sent. */
    private fun signUp(national: String, meanwhile: () -> Unit = {}) {
        start()
        click(R.id.container_create_account_sign_in)
        enterPhone(national)
        click(R.id.button_sign_in)
        waitFor("the name screen") { destination == R.id.enter_user_info }
        // meanwhile runs after the number check and before the name is sent, so a test can change
        // the server at exactly that point.
        meanwhile()
        type(R.id.edit_first_name, "Astrid")
        type(R.id.edit_last_name, "Berg")
        click(R.id.button_sign_in)
    }

    @Test
    fun newSeniorSignsUpAndSignsInBySmsCode() {
        signUp("701000001")
        waitFor("the code screen") { destination == R.id.sms_verification }

        // The +46 prefix comes from the dial code that enterPhone selects.
        deliverSms("+46701000001")
        waitFor("the main screen") { startedMain() }

        val userId = server.userId("+46701000001")
        assertEquals("Astrid", server.user(userId).get("first_name").asString)
        assertEquals(userId, prefs.userId)
        assertTrue(prefs.refreshToken.isNotEmpty() && prefs.isSignedIn)
        // Sign-in registered exactly one device, and the app kept that device's key as its own.
        assertEquals(1, server.devices(userId).size())
        assertEquals(server.devices(userId)[0].asJsonObject.get("key").asString, prefs.deviceKey)
    }

    @Test
    fun numberRegisteredMeanwhileIsRefusedAsInUse() {
        // The number is free when checked but is registered before the name is sent. The create
        // request is therefore refused with the in-use message, and the name screen stays.
        signUp("701000005") { server.register("senior", "+46701000005", "Eva", "Ek") }
        waitFor("the error") { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals(app.getString(R.string.phone_already_in_use), dialogText())
        assertEquals(R.id.enter_user_info, destination)
    }

    @Test
    fun emailSignIn() {
        val userId = server.register("senior", "+46701000002", "Bo", "Ek")
        server.setCredentials(userId, "bo@example.com", "Secret123")
        start()
        click(R.id.phone_email_login_switch)
        type(R.id.edit_email_login, "bo@example.com")
        type(R.id.edit_password_login, "Secret123")
        click(R.id.button_sign_in)
        waitFor("the main screen") { startedMain() }
        assertEquals(userId, prefs.userId)
        assertEquals("bo@example.com", prefs.email)
        assertEquals(1, server.devices(userId).size())
    }

    @Test
    fun forgotPasswordPostsTheReset() {
        val userId = server.register("senior", "+46701000003", "Cai", "Dahl")
        server.setCredentials(userId, "cai@example.com", "Secret123")
        start()
        click(R.id.phone_email_login_switch)
        click(R.id.text_forgot_password_login)
        type(R.id.edit_password_login, "cai@example.com")
        click(R.id.button_continue_forgot_password)
        waitFor("the sent screen") { destination == R.id.forgot_password_response }
        assertTrue(server.lastEmail("cai@example.com")!!.contains("password/reset/"))
        click(R.id.button_forgot_password_response_done)
        assertEquals(R.id.login, destination)
    }

    @Test
    fun unknownNumberAsksToCheckOrCreateAccount() {
        start()
        enterPhone("701999999")
        click(R.id.button_sign_in)
        waitFor("the dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals(app.getString(R.string.text_unknown_phone_number_please_check_or_create_account, "+46701999999"), dialogText())
        assertEquals(R.id.login, destination)
    }

    @Test
    fun aServerErrorOnTheNumberLookupIsShown() {
        // Only the number lookup fails, with status 500; the app shows its generic error and stays
        // on login.
        server.failRequests("GET", "user/phone/+46701000006", 500)
        start()
        enterPhone("701000006")
        click(R.id.button_sign_in)
        waitFor("the error") { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals(app.getString(R.string.error_generic), dialogText())
        assertEquals(R.id.login, destination)
    }

    @Test
    fun relativeAccountIsRejected() {
        // A relative's account gets through the SMS step. The account-type check comes after
        // verification, so the test expects the error there, no access token kept and no
        // MainActivity started.
        server.register("relative", "+46701000004", "Dan", "Ek")
        start()
        enterPhone("701000004")
        click(R.id.button_sign_in)
        waitFor("the code screen") { destination == R.id.sms_verification }
        deliverSms("+46701000004")
        waitFor("the error") { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals(app.getString(R.string.error_usertype), dialogText())
        assertTrue(prefs.accessToken.isEmpty())
        // startedMain drains the started intents; the permission requests started on resume do not
        // count as MainActivity.
        assertFalse(startedMain())
    }
}
