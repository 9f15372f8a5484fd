/*
 * Drives the "My phone" screens of a signed-in senior through MainActivity: display, sound, speed
 * dial and remote support. openMyPhone goes to the settings destination and clicks the My phone
 * row. open then clicks one of its rows and waits for that screen's RecyclerView to have items.
 * Rows are found by their header text, after the list is laid out so that its children exist. Each
 * test flips a control, then waits until the phone's system setting, the ringer mode or the
 * server's record shows the change. Some tests reopen the screen to check that it reads back the
 * value that was set.
 */
package phone

import android.content.Intent
import android.content.pm.PackageInfo
import android.media.AudioManager
import android.provider.Settings
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import com.valsalia.apps.mydoro.MainActivity
import com.valsalia.apps.mydoro.custom.PhoneInputView
import com.valsalia.apps.mydoro.senior.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows
import org.robolectric.shadows.ShadowDialog
import phone.SignedInPhone.server
import testutil.waitFor

/** "My phone", opened from the main screen: display, sound, speed dial and remote support. */
@RunWith(RobolectricTestRunner::class)
class MyPhoneSettingsTest {
    /**
     * A getter, so each use reads the current Robolectric application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    private fun openMyPhone(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // the drawer's Settings, then its "My phone" row
        Navigation.findNavController(activity, R.id.nav_host_main).navigate(R.id.nav_settings)
        // waitFor keeps trying until the row exists, because the settings screen appears only
        // after navigation has run.
        waitFor("the settings screen") { activity.findViewById<View>(R.id.layout_settings_my_phone) }.performClick()
        waitFor("the My phone screen") { activity.findViewById<View>(R.id.text_my_phone_display) }
        return activity
    }

    /**
     * row is the My phone entry to click, and list is the RecyclerView the opened screen shows.
     * The list is returned only when its adapter has at least one item.
     */
    private fun open(activity: MainActivity, row: Int, list: Int): RecyclerView {
        waitFor("the My phone row") { activity.findViewById<View>(row) }.performClick()
        return waitFor("the settings list") {
            activity.findViewById<RecyclerView>(list)?.takeIf { (it.adapter?.itemCount ?: 0) > 0 }
        }.also { it.measure(0, 0); it.layout(0, 0, 1080, 5000) }
    }

    /** The row headed [header], as the list shows it now. */
    private fun rowOf(list: RecyclerView, header: String): View =
        (0 until list.apply { measure(0, 0); layout(0, 0, 1080, 5000) }.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.text_remote_setting_header)?.text == header }

    /** The switch of the row headed [header], as the list shows it now. */
    private fun switchOf(list: RecyclerView, header: String): CompoundButton =
        rowOf(list, header).findViewById(R.id.switch_remote_setting)

    @Test
    fun displaySettingIsAppliedToThePhoneAndSavedForTheCareCircle() {
        // The user id is kept, to look up the server's copy of the settings at the end.
        val userId = SignedInPhone.signIn()
        val activity = openMyPhone()
        val list = open(activity, R.id.text_my_phone_display, R.id.recycler_display_settings)

        switchOf(list, "Colour inversion").performClick()
        waitFor("the phone's colour inversion on") {
            // The Robolectric content resolver holds the secure setting, so reading 1 shows the
            // app wrote it.
            Settings.Secure.getInt(app.contentResolver, "accessibility_display_inversion_enabled", 0).takeIf { it == 1 }
        }
        rowOf(list, "Text size").performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Index 2 picks the third option, Large.
        dialog.listView.performItemClick(null, 2, 0) // Small, Normal, Large, Extra large
        waitFor("the phone's font scale at Large") {
            // The test expects Large to be stored as a font scale of 1.15.
            Settings.System.getFloat(app.contentResolver, Settings.System.FONT_SCALE, 1f).takeIf { it == 1.15f }
        }

        // Going back and opening the screen again makes the row take its value from the phone, not
        // from the click just made.
        activity.onBackPressed()
        val again = open(activity, R.id.text_my_phone_display, R.id.recycler_display_settings)
        assertEquals("Large", rowOf(again, "Text size").findViewById<TextView>(R.id.text_remote_setting_value).text)
        // The server's record for this phone must have the inversion set to true and the text size
        // set to "large" under "display".
        waitFor("the server's copy to show both") {
            server.remoteSettings(userId, SignedInPhone.prefs.deviceKey)?.getAsJsonObject("display")?.takeIf {
                it.getAsJsonObject("color_inversion")?.get("value")?.asBoolean == true &&
                    it.getAsJsonObject("text_size")?.get("value")?.asString == "large"
            }
        }
    }

    @Test
    fun aSettingChangedTwiceInOneVisitEndsAsLastSet() {
        SignedInPhone.signIn()
        val list = open(openMyPhone(), R.id.text_my_phone_display, R.id.recycler_display_settings)
        val inversion = { Settings.Secure.getInt(app.contentResolver, "accessibility_display_inversion_enabled", 0) }

        switchOf(list, "Colour inversion").performClick()
        // The first change must reach the phone before the switch is clicked again.
        waitFor("the phone's colour inversion on") { inversion().takeIf { it == 1 } }
        switchOf(list, "Colour inversion").performClick()
        waitFor("the phone's colour inversion off again") { inversion().takeIf { it == 0 } }
    }

    @Test
    fun doNotDisturbIsReadBackAsSetAndTurnedOff() {
        SignedInPhone.signIn()
        val activity = openMyPhone()
        val audio = app.getSystemService(AudioManager::class.java)
        // Do not disturb is expected to put the ringer into silent mode.
        switchOf(open(activity, R.id.text_my_phone_sound, R.id.recycler_sound_settings), "Do not disturb").performClick()
        waitFor("the phone silent") { audio.ringerMode.takeIf { it == AudioManager.RINGER_MODE_SILENT } }

        activity.onBackPressed()
        val list = open(activity, R.id.text_my_phone_sound, R.id.recycler_sound_settings)
        // After reopening, the switch reads back on from the phone's state.
        assertTrue(switchOf(list, "Do not disturb").isChecked)
        switchOf(list, "Do not disturb").performClick()
        // Turning the switch off again brings the ringer back to normal.
        waitFor("the phone ringing again") { audio.ringerMode.takeIf { it == AudioManager.RINGER_MODE_NORMAL } }
    }

    @Test
    fun soundSettingIsAppliedToThePhone() {
        SignedInPhone.signIn()
        val activity = openMyPhone()
        val list = open(activity, R.id.text_my_phone_sound, R.id.recycler_sound_settings)

        switchOf(list, "Vibrate when ringing").performClick()

        // VIBRATE_WHEN_RINGING reads 1 once the switch has been applied.
        waitFor("vibrate when ringing on") {
            Settings.System.getInt(app.contentResolver, Settings.System.VIBRATE_WHEN_RINGING, 0).takeIf { it == 1 }
        }
    }

    @Test
    fun speedDialSlotIsSetAndEmptied() {
        val userId = SignedInPhone.signIn()
        val activity = openMyPhone()
        val list = open(activity, R.id.text_my_phone_speed_dial, R.id.recycler_speed_dial_main)
        // The speed dial list has four slots.
        assertEquals(4, list.adapter!!.itemCount)

        // The first slot is clicked; the server later records it as contact_index 0.
        list.getChildAt(0).performClick()
        waitFor("the edit screen") { activity.findViewById<View>(R.id.button_save_speed_dial_contact) }
        activity.findViewById<EditText>(R.id.edit_speed_dial_name).setText("Anna")
        activity.findViewById<PhoneInputView>(R.id.phone_input_speed_dial_edit).apply {
            // The number is entered as dial code 46 and national number 701234567.
            setSelectedDialCode(46)
            nationalNumber = "701234567"
        }
        activity.findViewById<View>(R.id.button_save_speed_dial_contact).performClick()

        // The first entry in the server's speed dial list for this user is the one just saved.
        waitFor("the slot on the server") { server.speedDial(userId).firstOrNull()?.asJsonObject }
            .let { assertEquals("Anna", it["name"].asString); assertEquals(0, it["contact_index"].asInt) }
        // The list is laid out on each try until its first row shows the saved name.
        val slots = waitFor("the list showing the slot") {
            activity.findViewById<RecyclerView>(R.id.recycler_speed_dial_main)?.takeIf {
                it.measure(0, 0); it.layout(0, 0, 1080, 5000)
                it.getChildAt(0)?.findViewById<TextView>(R.id.text_contact_name)?.text == "Anna"
            }
        }

        slots.getChildAt(0).performClick()
        waitFor("the edit screen") { activity.findViewById<View>(R.id.button_delete_speed_dial_contact) }.performClick()
        // After the delete, the server's speed dial list has no entries.
        waitFor("the slot emptied") { server.speedDial(userId).takeIf { it.size() == 0 } }
    }

    @Test
    fun remoteSupportOpensTheSessionLink() {
        SignedInPhone.signIn()
        // The package is installed before the screen opens, so it is already present when the
        // start button is clicked.
        Shadows.shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.teamviewer.quicksupport.market" })
        val activity = openMyPhone()
        activity.findViewById<View>(R.id.text_my_phone_remote_support).performClick()
        waitFor("the remote support screen") { activity.findViewById<View>(R.id.button_assistance_teamviewer_start) }.performClick()

        val opened = waitFor("the session link opened") {
            // Only a started activity with ACTION_VIEW counts as the session link.
            Shadows.shadowOf(activity).nextStartedActivity?.takeIf { it.action == Intent.ACTION_VIEW }
        }
        assertTrue(opened.dataString!!.isNotEmpty())
    }
}
