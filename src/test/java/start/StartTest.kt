package start

import android.content.Context
import android.os.Looper
import com.valsalia.apps.mydoro.LauncherActivity
import com.valsalia.apps.mydoro.PermissionsActivity
import com.valsalia.apps.mydoro.account.AccountActivity
import com.valsalia.apps.mydoro.intro.IntroActivity
import com.valsalia.apps.mydoro.senior.R
import host.AppDriver
import host.PhoneSystem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import testutil.AppState

/** The app starts from its launcher and reaches its first screen through its own classes. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = app.getSharedPreferences("com.valsalia.apps.mydoro.senior.prefs", Context.MODE_PRIVATE)

    @Before
    fun setUp() {
        AppState.reset(app)
        StubServer.shared()
        PhoneSystem.setUp()
    }

    private fun grantAll() =
        shadowOf(app).grantPermissions(*app.packageManager.getPackageInfo(app.packageName, 4096).requestedPermissions!!)

    private fun launch() = AppDriver.follow(Robolectric.buildActivity(LauncherActivity::class.java).setup().get())

    @Test
    fun firstStartShowsTheIntroAndItsLastPageOpensTheAccountScreen() {
        grantAll()
        val intro = launch() as IntroActivity
        assertTrue(AppDriver.texts(intro.window.decorView).contains(app.getString(R.string.intro_welcome_header)))
        repeat(3) { intro.findViewById<android.view.View>(R.id.intro_next_button).performClick() }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(prefs.getBoolean("onboarding_completed", false))
        assertEquals(AccountActivity::class.java.name, shadowOf(intro).nextStartedActivity.component!!.className)
    }

    @Test
    fun signedOutAfterTheIntroStartsAtTheAccountScreen() {
        grantAll()
        prefs.edit().putBoolean("onboarding_completed", true).commit()
        assertTrue(launch() is AccountActivity)
    }

    @Test
    fun missingPermissionsAreExplainedFirst() {
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val next = shadowOf(launcher).nextStartedActivityForResult
        assertEquals(PermissionsActivity::class.java.name, next.intent.component!!.className)
    }
}
