/*
 * Checks work the app does in the background for a signed-in senior: device status uploads,
 * settings uploads, registering the app version, scheduling location, settings pushed by
 * relatives, and sign-out after the account is deleted. Each test signs in a new senior on the
 * shared test server. Then it either starts MainActivity or calls the receiver, service or
 * settings sync directly. Results are read from the server's request log, the server's stored
 * settings, the preference store, the database, WorkManager or AudioManager, mostly by polling
 * with waitFor.
 */
package phone

import android.Manifest
import android.content.Intent
import android.media.AudioManager
import android.provider.Settings
import androidx.navigation.Navigation
import androidx.work.WorkManager
import com.valsalia.apps.mydoro.account.AccountActivity
import com.valsalia.apps.mydoro.senior.R
import com.valsalia.apps.mydoro.BaseApplication
import com.valsalia.apps.mydoro.MainActivity
import com.valsalia.apps.mydoro.PackageReplacedReceiver
import com.valsalia.apps.mydoro.api.models.RemoteAssistanceFCMData
import com.valsalia.apps.mydoro.device.DeviceStatusService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows
import phone.SignedInPhone.prefs
import phone.SignedInPhone.server
import remotesettings.RemoteSettingsSync
import testutil.waitFor

/** What the app does in the background: settings and status uploads, version and location jobs, pushes. */
@RunWith(RobolectricTestRunner::class)
class PhoneStatusTest {
    /**
     * A getter, so each use reads the current Robolectric application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Only successful posts count, because the log line must end with "-> 200". The device key is
     * read from the preferences when this is called.
     */
    private fun statusPosts(userId: Int) =
        server.log().count { it.startsWith("POST /V1/user/$userId/device/${prefs.deviceKey}/status -> 200") }

    @Test
    fun statusIsStoredAtStartAndSentOnce() {
        val userId = SignedInPhone.signIn()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

        // Robolectric records the service start without running it, so the intent is taken from
        // the shadow application and run by hand on the next line.
        val started = Shadows.shadowOf(activity.application).nextStartedService
        assertEquals(DeviceStatusService::class.java.name, started.component!!.className)
        Robolectric.buildService(DeviceStatusService::class.java, started).create().startCommand(0, 1)
        // The service first stores a row in the devicestatus table; the count must be above zero.
        waitFor("the status stored") {
            BaseApplication.getDatabase().openHelper.readableDatabase.query("SELECT COUNT(*) FROM devicestatus")
                .use { it.moveToFirst(); it.getInt(0).takeIf { n -> n > 0 } }
        }
        // Exactly one successful upload is expected, not two.
        waitFor("the first status upload") { statusPosts(userId).takeIf { it == 1 } }
        assertTrue(prefs.isFirstStatusPost)
    }

    @Test
    fun statusIsSentOnRequestWithTheUsersId() {
        // The service intent has no extras, and the upload must still go to this user's path.
        val userId = SignedInPhone.signIn()
        // as the push handler starts it for request-device-status-update
        Robolectric.buildService(DeviceStatusService::class.java, Intent(app, DeviceStatusService::class.java))
            .create().startCommand(0, 1)
        waitFor("the status upload") { statusPosts(userId).takeIf { it == 1 } }
    }

    @Test
    fun newAppVersionIsRegisteredForThisPhone() {
        val userId = SignedInPhone.signIn()
        // The registered version code is set below the one expected after startup, so starting the
        // activity must register the newer one.
        prefs.setRegisteredVersionCode(20508000)
        Robolectric.buildActivity(MainActivity::class.java).setup()

        waitFor("the device's new version") { prefs.getRegisteredVersionCode().takeIf { it == 20609000 } }
        // The new version is sent as a PUT to this phone's device entry.
        assertTrue(server.log().contains("PUT /V1/user/$userId/device/${prefs.deviceKey} -> 200"))
    }

    @Test
    fun settingsAreUploadedOnceAndAgainAfterAnUpdate() {
        val userId = SignedInPhone.signIn()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // waitFor returns once the server holds settings for this user and device.
        waitFor("the first settings upload") { server.remoteSettings(userId, prefs.deviceKey) }
        assertTrue(prefs.isFirstSettingsPost)

        // A screen-off timeout of 120,000 ms is stored before the package-replaced broadcast.
        Settings.System.putInt(app.contentResolver, Settings.System.SCREEN_OFF_TIMEOUT, 120_000)
        PackageReplacedReceiver().onReceive(app, Intent(Intent.ACTION_MY_PACKAGE_REPLACED))
        // The timeout comes back under display/screen_saver as 120, so 120,000 ms is uploaded in
        // seconds.
        waitFor("the settings uploaded again") {
            server.remoteSettings(userId, prefs.deviceKey)!!.getAsJsonObject("display")
                .getAsJsonObject("screen_saver")["value"].asInt.takeIf { it == 120 }
        }
    }

    @Test
    fun locationIsScheduledWhenBackgroundLocationIsAllowed() {
        SignedInPhone.signIn()
        // Background location is granted before the activity starts, so startup sees it and
        // schedules the job.
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        Robolectric.buildActivity(MainActivity::class.java).setup()

        // The unique work named "location_scheduler" has at least one entry.
        assertFalse(WorkManager.getInstance(app).getWorkInfosForUniqueWork("location_scheduler").get().isEmpty())
    }

    @Test
    fun ringerVolumePushedByARelativeIsApplied() {
        SignedInPhone.signIn()
        val audio = app.getSystemService(AudioManager::class.java)!!
        // The ringer starts silent, so the mode check below shows that the push changed it as well
        // as the volume.
        audio.ringerMode = AudioManager.RINGER_MODE_SILENT

        // as the push handler applies "remote-settings-updated"
        RemoteSettingsSync(app).applySettingUpdate(RemoteAssistanceFCMData(prefs.deviceKey, "sound/ringer_volume", "5"))

        waitFor("the ringer volume") { audio.getStreamVolume(AudioManager.STREAM_RING).takeIf { it == 5 } }
        waitFor("the ringer mode") { audio.ringerMode.takeIf { it == AudioManager.RINGER_MODE_NORMAL } }
    }

    @Test
    fun doNotDisturbTurnedOffRestoresTheRingerModeFromBefore() {
        SignedInPhone.signIn()
        val audio = app.getSystemService(AudioManager::class.java)!!
        audio.ringerMode = AudioManager.RINGER_MODE_SILENT
        // zen_mode set to 1 and the stored flags make the phone look as if Do not disturb had been
        // turned on earlier, when the ringer was on vibrate.
        Settings.Global.putInt(app.contentResolver, "zen_mode", 1)
        prefs.isDoNotDisturbEnabled = true
        prefs.previousRingerModeValue = "vibrate"

        RemoteSettingsSync(app).applySettingUpdate(RemoteAssistanceFCMData(prefs.deviceKey, "sound/do_not_disturb", "false"))

        // The ringer goes back to vibrate, the mode stored before Do not disturb was turned on,
        // and not to normal.
        waitFor("the ringer mode from before") { audio.ringerMode.takeIf { it == AudioManager.RINGER_MODE_VIBRATE } }
        assertFalse(prefs.isDoNotDisturbEnabled)
    }

    @Test
    fun deletedAccountIsSignedOutOnLeavingTheDeleteScreen() {
        val userId = SignedInPhone.signIn()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        Navigation.findNavController(activity, R.id.nav_host_main).navigate(R.id.delete_account_fragment)
        // The main looper runs so the delete screen is showing before the server removes the user.
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
        server.deleteUser(userId)

        // Leaving the delete screen once the account is gone on the server is what starts the
        // sign-out.
        activity.onBackPressed()

        // true.takeIf gives waitFor a non-null value only when the user is signed out and the user
        // table is empty.
        waitFor("signed out, the local data cleared") { true.takeIf { !prefs.isSignedIn && storedUsers() == 0 } }
        waitFor("the account screen") {
            // The account screen must be the one started.
            Shadows.shadowOf(activity).nextStartedActivity?.takeIf { it.component?.className == AccountActivity::class.java.name }
        }
    }

    /**
     * Counts the rows of the user table with a raw query; use closes the cursor after the count is
     * read.
     */
    private fun storedUsers() = BaseApplication.database.openHelper.readableDatabase.query("SELECT COUNT(*) FROM user").use { it.moveToFirst(); it.getInt(0) }
}
