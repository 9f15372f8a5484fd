/*
 * Walks the settings screens under Robolectric from the navigation drawer to the change-password
 * dialog, with a stub server behind the app. A too-weak new password is refused on the phone, and
 * a valid one leads to exactly one successful password request and a confirmation dialog. The
 * server's request log is the evidence of what was sent. Because the server instance is shared,
 * the test counts matching log lines before and after the submit rather than relying on absolute
 * counts.
 */
package account

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.navigation.navDrawer
import com.google.android.material.textfield.TextInputLayout
import com.valsalia.apps.mydoro.MainActivity
import com.valsalia.apps.mydoro.senior.R
import host.PhoneSystem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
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

/** Settings' "password and security": the password is changed on the server. */
@RunWith(RobolectricTestRunner::class)
class PasswordSecurityTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Shared across tests, so its log can already hold requests from other tests; only differences
     * in counts are meaningful.
     */
    private val server = StubServer.shared()

    /**
     * Matches only PUT requests the stub answered with 204, so a refused or failed change does not
     * add to the count.
     */
    private fun passwordChanges() = server.log().count { it.startsWith("PUT /V1/user/password -> 204") }

    @Test
    fun changePasswordFromSettings() {
        // State is reset before the user is registered and signed in; signIn stores the session
        // that MainActivity reads at launch.
        AppState.reset(app)
        PhoneSystem.setUp()
        val phone = "+46701000010"
        val userId = server.register("senior", phone, "Eva", "Lund")
        // The current password set here is the one typed at the next steps, so only the
        // new-password rule can cause a refusal.
        server.setCredentials(userId, "eva@example.com", "Old12345")
        val prefs = AppState.signIn(app, phone)

        // setup() runs the activity through create, start and resume before any view is touched.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.binding.navDrawer.menu.performIdentifierAction(R.id.menu_item_settings, 0)
        // Navigation does not finish synchronously with the menu action, so the destination id is
        // polled.
        waitFor("the settings") { main.navController.currentDestination?.id == R.id.nav_settings }
        main.findViewById<View>(R.id.layout_settings_password_security).performClick()
        waitFor("password & security") { main.navController.currentDestination?.id == R.id.nav_password_security }
        main.findViewById<View>(R.id.layout_settings_password_security_change_password).performClick()
        // The dialog is shown from a posted task; idling the main looper makes it the latest
        // dialog before it is looked up.
        shadowOf(Looper.getMainLooper()).idle()

        // The cast fails with ClassCastException if the latest dialog is of another type.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<TextView>(R.id.edit_current_password)!!.text = "Old12345"
        dialog.findViewById<TextView>(R.id.edit_enter_new_password)!!.text = "short"
        dialog.findViewById<TextView>(R.id.edit_reenter_new_password)!!.text = "short"
        // Taken just before the first submit, so `before + 1` later means exactly one successful
        // change across both submits.
        val before = passwordChanges()
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // A weak password is refused on the phone: the rule shows and nothing is sent.
        assertEquals(app.getString(R.string.error_weak_password), dialog.findViewById<TextInputLayout>(R.id.input_enter_new_password)!!.error)
        // Staying open shows the positive button's handler did not dismiss the dialog on a
        // validation error.
        assertTrue(dialog.isShowing)

        // The current-password field keeps its earlier text, so only the new fields change.
        dialog.findViewById<TextView>(R.id.edit_enter_new_password)!!.text = "New12345"
        dialog.findViewById<TextView>(R.id.edit_reenter_new_password)!!.text = "New12345"
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Closing is the signal that the request finished, so the log is read only afterwards.
        waitFor("the dialog closed") { !dialog.isShowing }
        assertEquals(before + 1, passwordChanges())
        // A fresh lookup, because the latest dialog is now the confirmation and no longer the
        // form.
        val changed = ShadowDialog.getLatestDialog()
        assertEquals(app.getString(R.string.title_password_changed), changed.findViewById<TextView>(R.id.title_password_changed)!!.text)
        changed.findViewById<View>(R.id.button_password_changed_ok)!!.performClick()
        assertFalse(changed.isShowing)
    }
}
