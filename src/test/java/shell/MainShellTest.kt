/*
 * Checks MainActivity's shell around a signed-in senior. It covers the landing destination, the
 * drawer entries, where each Settings row leads, three ways a session ends, the About licence
 * screens, the terms text and the main-menu shortcut. setUp resets app state and prepares
 * PhoneSystem and AssistanceButtonDevice before each test. signIn registers a senior on the server
 * and stores the session, and startMain builds the activity through resume and waits for the
 * expected destination. at() checks navigation by polling navController, while signedOut() waits
 * until the activity, the stored session and the local user table all show the sign-out.
 */
package shell

import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.core2.PowerUtil
import app.core2.PreferenceStore
import app.navigation.navDrawer
import com.valsalia.apps.mydoro.BaseApplication
import com.valsalia.apps.mydoro.LauncherActivity
import com.valsalia.apps.mydoro.MainActivity
import com.valsalia.apps.mydoro.account.AccountActivity
import com.valsalia.apps.mydoro.senior.R
import host.AppDriver
import host.AssistanceButtonDevice
import host.PhoneSystem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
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

/** The main screen shell: MainActivity signed in, its drawer, Settings, sign-out, session expiry, About and terms. */
@RunWith(RobolectricTestRunner::class)
class MainShellTest {

    /**
     * The Robolectric application instance that every helper and assertion here works against.
     */
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Each test signs in with its own phone number, none repeated in this class, so lookups by
     * phone such as userId refer to that test's senior.
     */
    private val server = StubServer.shared()

    @Before
    fun setUp() {
        // App state is reset first, before the other setup steps.
        AppState.reset(app)
        // Clearing the flag makes the battery-optimisation prompt appear again, which
        // drawerOffersInvitingWithoutRelatives asserts.
        PowerUtil.setBatteryDialogShown(false)
        PhoneSystem.setUp()
        AssistanceButtonDevice.install()
    }

    /** Signs a new senior in as the app's SMS sign-in does: tokens stored, account and device registered, signed in. */
    private fun signIn(phone: String, relative: Boolean = false): PreferenceStore {
        val id = server.register("senior", phone, "Ann", "Lee")
        // The relative's phone is derived from the senior's: "+46701000001".drop(6) is "000001",
        // giving "+46702000001".
        if (relative) server.addRelative(id, "+46702" + phone.drop(6), "Bo", "Lee")
        // Returns the PreferenceStore so tests can inspect the stored session afterward.
        return AppState.signIn(app, phone)
    }

    /** Signed out: the screen closing, the session gone and the local data cleared (which runs on another thread). */
    private fun MainActivity.signedOut(prefs: PreferenceStore) = waitFor("the sign-out") {
        // All three conditions must hold in the same poll; the user row count comes from a raw
        // query, and use closes the cursor.
        isFinishing && !prefs.isSignedIn() &&
            BaseApplication.database.openHelper.readableDatabase.query("SELECT COUNT(*) FROM user").use { it.moveToFirst() && it.getInt(0) == 0 }
    }

    /**
     * Uses the destination's resource entry name as the wait label and returns the wait's Boolean
     * for assertTrue.
     */
    private fun MainActivity.at(destination: Int) =
        waitFor(resources.getResourceEntryName(destination)) { navController.currentDestination?.id == destination }

    /**
     * setup() takes the activity through create, start and resume before the landing destination
     * is checked.
     */
    private fun startMain(startAt: Int): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java).setup().get().also { assertTrue(it.at(startAt)) }

    private fun MainActivity.openSettings(): View {
        // Fires the drawer's Settings item directly, without opening the drawer.
        binding.navDrawer.menu.performIdentifierAction(R.id.menu_item_settings, 0)
        assertTrue(at(R.id.nav_settings))
        // Returns the root view of the fragment now shown in the nav host, where the settings rows
        // are found; the loop below calls this anew for each row.
        return supportFragmentManager.findFragmentById(R.id.nav_host_main)!!.childFragmentManager.primaryNavigationFragment!!.requireView()
    }


    @Test
    fun fromTheLauncherTheDrawerShowsTheCareCircleWithRelatives() {
        signIn("+46701000001", relative = true)
        // The intro was done and the permissions granted at an earlier start.
        app.getSharedPreferences("com.valsalia.apps.mydoro.senior.prefs", 0).edit().putBoolean("onboarding_completed", true).commit()
        // Grants every permission the package requests, as listed in its package info.
        shadowOf(app).grantPermissions(*app.packageManager.getPackageInfo(app.packageName, 4096).requestedPermissions!!)
        // AppDriver.follow goes from the launcher to the activity the chain ends at, and the cast
        // requires that to be MainActivity.
        val main = AppDriver.follow(Robolectric.buildActivity(LauncherActivity::class.java).setup().get()) as MainActivity
        assertTrue(main.at(R.id.nav_ixletra))
        assertNotNull(main.binding.navDrawer.menu.findItem(R.id.menu_item_ixletra))
        assertNotNull(main.binding.navDrawer.menu.findItem(R.id.menu_item_settings))
        // The drawer header shows the registered senior's name.
        assertEquals("Ann Lee", main.binding.navDrawer.getHeaderView(0).findViewById<TextView>(R.id.text_senior_name_drawer).text.toString())
    }

    @Test
    fun drawerOffersInvitingWithoutRelatives() {
        signIn("+46701000002")
        // Without relatives the activity lands on the no-relatives destination, and the drawer
        // offers that item instead of the care circle.
        val main = startMain(R.id.nav_no_relatives)
        assertNotNull(main.binding.navDrawer.menu.findItem(R.id.menu_item_no_relatives))
        assertNull(main.binding.navDrawer.menu.findItem(R.id.menu_item_ixletra))
        // On resume the missing permissions are asked for again and battery optimisation is questioned.
        assertNotNull(shadowOf(main).lastRequestedPermission)
        // setUp cleared the battery flag, so the latest dialog is the battery rationale.
        assertEquals(app.getString(R.string.ignore_battery_optimizations_rationale),
            ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString())
    }


    @Test
    fun settingsRowsOpenTheirScreens() {
        signIn("+46701000003")
        val main = startMain(R.id.nav_no_relatives)
        // Pairs each settings row with the destination it must open; after each one, back must
        // return to Settings.
        mapOf(
            R.id.layout_settings_personal_information to R.id.nav_personal_information,
            R.id.layout_settings_password_security to R.id.nav_password_security,
            R.id.layout_settings_pending_invitations to R.id.nav_pending_invitations,
            R.id.layout_settings_my_phone to R.id.nav_my_phone,
            R.id.layout_settings_assistance_button to R.id.nav_assistance_button,
            R.id.layout_settings_help to R.id.nav_about,
            R.id.layout_settings_webservices to R.id.nav_terms,
        ).forEach { (row, destination) ->
            main.openSettings().findViewById<View>(row).performClick()
            assertTrue("row ${app.resources.getResourceEntryName(row)}", main.at(destination))
            main.onBackPressed()
            assertTrue(main.at(R.id.nav_settings))
        }
    }

    @Test
    fun signOutFromSettingsEndsTheSession() {
        val prefs = signIn("+46701000004")
        // the push token, registered as the sign-in registers it
        prefs.registerFcmToken("push-token-1").blockingAwait()
        val main = startMain(R.id.nav_no_relatives)
        main.openSettings().findViewById<View>(R.id.layout_settings_sign_out).performClick()
        // Sign-out starts AccountActivity at once, while the session and local data clear
        // asynchronously, which signedOut waits for.
        assertEquals(AccountActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
        assertTrue(main.signedOut(prefs))
        // The access token then reads back as an empty string.
        assertEquals("", prefs.getAccessToken())
        // The token registered above must also be deleted on the server.
        waitFor("the push token deleted") { server.fcmTokens(server.userId("+46701000004")).size() == 0 }
        // The persistent "logged out" notification leads back to sign-in.
        assertNotNull(shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(135246))
    }

    @Test
    fun leavingDeleteAccountOnceTheAccountIsGoneSignsOut() {
        val prefs = signIn("+46701000008")
        val main = startMain(R.id.nav_no_relatives)
        main.openSettings()
        // goToFragment jumps straight to the delete-account destination.
        main.goToFragment(R.id.delete_account_fragment)
        assertTrue(main.at(R.id.delete_account_fragment))
        // The account is deleted on the server while the screen is still open.
        server.deleteUser(server.userId("+46701000008"))
        main.onBackPressed()
        // Pressing back then must sign out and start AccountActivity.
        assertTrue(main.signedOut(prefs))
        assertEquals(AccountActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
    }

    @Test
    fun failedSessionRefreshReturnsToTheAccountScreen() {
        val prefs = signIn("+46701000005")
        server.expireTokens()
        // Both the access token and its refresh token are expired, so a retry after a refresh
        // fails too.
        server.expireRefreshTokens()
        // The first start posts the phone's settings; the server refuses the token and then its refresh.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(main.signedOut(prefs))
        val next = shadowOf(main).nextStartedActivity
        assertEquals(AccountActivity::class.java.name, next.component?.className)
        // AccountActivity is started with an action naming the failed token refresh.
        assertEquals("com.valsalia.apps.mydoro.senior.ACTION_FAILED_REFRESH_TOKEN", next.action)
    }

    @Test
    fun aboutListsTheLicencesAndOpensTheirLinks() {
        signIn("+46701000006")
        val main = startMain(R.id.nav_no_relatives)
        main.openSettings().findViewById<View>(R.id.layout_settings_help).performClick()
        assertTrue(main.at(R.id.nav_about))
        // Idling the main looper lets the list bind before its adapter is read.
        shadowOf(Looper.getMainLooper()).idle()
        val list = main.findViewById<RecyclerView>(R.id.recycler_about_oos)
        // Counts licences by splitting the raw asset on the "project" key: text with three such
        // keys splits into four parts, giving 3.
        val listed = app.assets.open("open_source_licenses.json").reader().readText().split("\"project\"").size - 1
        assertEquals(listed, list.adapter!!.itemCount)
        // The first entry opens its detail screen, which is idled before its views are read.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertTrue(main.at(R.id.nav_license_detail))
        shadowOf(Looper.getMainLooper()).idle()
        main.findViewById<View>(R.id.text_oos_detail_web).performClick()
        val web = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, web.action)
        // The project link opens a view intent with an https URL.
        assertTrue(web.dataString!!.startsWith("https://"))
        main.findViewById<RecyclerView>(R.id.recycler_oos_detail_license).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val licence = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, licence.action)
        // The first licence row opens the licence's URL.
        assertTrue(licence.dataString!!.contains("apache.org/licenses"))
    }

    @Test
    fun termsShowTheServersText() {
        signIn("+46701000007")
        val main = startMain(R.id.nav_no_relatives)
        main.openSettings().findViewById<View>(R.id.layout_settings_webservices).performClick()
        assertTrue(main.at(R.id.nav_terms))
        val text = main.findViewById<TextView>(R.id.text_terms_and_conditions_doroos)
        // The text view becomes visible once the server's terms have loaded.
        waitFor("the terms' text") { text.visibility == View.VISIBLE }
        assertTrue(text.text.contains("my-doro"))
    }

    @Test
    fun bigButtonMenuOpensSettings() {
        signIn("+46701000009")
        val main = startMain(R.id.nav_no_relatives)
        // selectDestination switches to the big-button main menu, whose settings button must lead
        // to Settings.
        main.selectDestination(R.id.nav_fp_main_menu)
        assertTrue(main.at(R.id.nav_fp_main_menu))
        main.findViewById<View>(R.id.button_main_menu_settings).performClick()
        assertTrue(main.at(R.id.nav_settings))
    }
}
