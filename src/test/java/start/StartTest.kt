package start

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import com.valsalia.apps.mydoro.LauncherActivity
import com.valsalia.apps.mydoro.PermissionsActivity
import com.valsalia.apps.mydoro.account.AccountActivity
import com.valsalia.apps.mydoro.intro.IntroActivity
import com.valsalia.apps.mydoro.senior.R
import host.AppDriver
import host.PhoneSystem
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
import org.robolectric.shadows.ShadowAlertDialog
import stubserver.StubServer
import testutil.AppState

/** The app starts from its launcher and reaches its first screen through its own classes. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The app's own preference file, where it keeps the onboarding_completed flag that decides
     * between the intro and the account screen.
     */
    private val prefs = app.getSharedPreferences("com.valsalia.apps.mydoro.senior.prefs", Context.MODE_PRIVATE)

    @Before
    fun setUp() {
        // Runs first, so that the server and PhoneSystem are set up on singletons rebuilt for this
        // test's application.
        AppState.reset(app)
        StubServer.shared()
        PhoneSystem.setUp()
    }

    /**
     * Grants each permission the package declares, so the launcher skips the permissions screen;
     * the !! fails the test if no list comes back.
     */
    private fun grantAll() =
        shadowOf(app).grantPermissions(*app.packageManager.getPackageInfo(app.packageName, 4096).requestedPermissions!!)

    private fun launch() = AppDriver.follow(Robolectric.buildActivity(LauncherActivity::class.java).setup().get())

    @Test
    fun firstStartShowsTheIntroAndItsLastPageOpensTheAccountScreen() {
        grantAll()
        val intro = launch() as IntroActivity
        assertTrue(AppDriver.texts(intro.window.decorView).contains(app.getString(R.string.intro_welcome_header)))
        // Three clicks on Next go past the intro's last page; the idle that follows lets posted
        // work, such as the flag write and the next start, finish before the asserts.
        repeat(3) { intro.findViewById<android.view.View>(R.id.intro_next_button).performClick() }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(prefs.getBoolean("onboarding_completed", false))
        // The account screen is only started here, not followed, so the intro itself is asked for
        // its next intent.
        assertEquals(AccountActivity::class.java.name, shadowOf(intro).nextStartedActivity.component!!.className)
    }

    @Test
    fun signedOutAfterTheIntroStartsAtTheAccountScreen() {
        grantAll()
        // commit() writes synchronously, so the launcher already reads true.
        prefs.edit().putBoolean("onboarding_completed", true).commit()
        assertTrue(launch() is AccountActivity)
    }

    /**
     * Kept so the launcher later gets its result for the same intent it started the permissions
     * screen with.
     */
    private lateinit var permissionsIntent: Intent

    /** Starts the app with nothing granted: the permissions screen comes first; Continue asks the system. */
    private fun continueOnPermissionsScreen(): Pair<Activity, PermissionsActivity> {
        // Nothing is granted in this path, so the launcher starts PermissionsActivity for a
        // result.
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val next = shadowOf(launcher).nextStartedActivityForResult
        assertEquals(PermissionsActivity::class.java.name, next.intent.component!!.className)
        permissionsIntent = next.intent
        val screen = Robolectric.buildActivity(PermissionsActivity::class.java, next.intent).setup().get()
        screen.findViewById<View>(R.id.button_permissions_ok).performClick()
        return launcher to screen
    }

    private fun answer(screen: Activity, granted: (String) -> Boolean) {
        val request = shadowOf(screen).lastRequestedPermission
        // The grants go into the shadow before the callback, so permission checks the screen makes
        // in it agree with the answer.
        request.requestedPermissions.filter(granted).forEach { shadowOf(app).grantPermissions(it) }
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            request.requestedPermissions.map { if (granted(it)) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED }.toIntArray())
    }

    @Test
    fun missingPermissionsAreExplainedAskedForAndNotAskedAgain() {
        val (launcher, screen) = continueOnPermissionsScreen()
        val asked = shadowOf(screen).lastRequestedPermission.requestedPermissions.toList()
        assertTrue(asked.containsAll(listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_CONTACTS, Manifest.permission.CALL_PHONE, Manifest.permission.SEND_SMS)))
        // Background location is not part of the first request; it follows later, behind the
        // rationale dialog.
        assertFalse(asked.contains(Manifest.permission.ACCESS_BACKGROUND_LOCATION))

        answer(screen) { true }
        val rationale = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(app.getString(R.string.bg_location_permission_request_title), shadowOf(rationale).title)
        rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(8433, shadowOf(screen).lastRequestedPermission.requestCode)
        answer(screen) { true }
        assertTrue(screen.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)

        // The system's permission requests are dropped here, so follow sees only what the launcher
        // starts next.
        shadowOf(app).clearNextStartedActivities() // the system's permission requests
        shadowOf(launcher).receiveResult(permissionsIntent, Activity.RESULT_OK, null)
        assertTrue(AppDriver.follow(launcher) is IntroActivity)
        // everything granted: the next start goes straight on
        assertTrue(launch() is IntroActivity)
    }

    @Test
    fun aDeniedPermissionEndsThePermissionsScreenCancelled() {
        val (_, screen) = continueOnPermissionsScreen()
        // Everything except CALL_PHONE is granted, and that one denial is enough for
        // RESULT_CANCELED.
        answer(screen) { it != Manifest.permission.CALL_PHONE }
        assertTrue(screen.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).resultCode)
    }
}
