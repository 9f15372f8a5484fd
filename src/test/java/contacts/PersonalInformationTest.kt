/*
 * Drives Settings' personal-information screen. Each test signs in a senior, optionally with
 * profile fields already set on the server, and opens the screen through the drawer on one
 * ActivityController. It then works the rows and their dialogs. Edits are checked in three places:
 * on the server's user record through sent, in the user table, and in the row text. Picture
 * choices are answered through the shadow activity's result hooks. Keeping the controller in a
 * field lets a test recreate the activity mid-flow and go on with the new instance, so it can
 * check answers and results that arrive after a configuration change.
 */
package contacts

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.core2.PreferenceStore
import com.google.android.material.textfield.TextInputEditText
import com.valsalia.apps.mydoro.BaseApplication
import com.valsalia.apps.mydoro.MainActivity
import com.valsalia.apps.mydoro.account.AccountActivity
import com.valsalia.apps.mydoro.senior.R
import com.valsalia.apps.mydoro.settings.personalinformation.DeleteAccountFragment
import host.AppDriver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer
import java.io.File
import testutil.waitFor

/** Settings → Personal information: the profile and its edits (PUT user, stored), the picture, account deletion. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1000dp") // every row of the profile on the screen
class PersonalInformationTest {
    private val server = StubServer.shared()
    private var seniorId = 0
    private lateinit var activity: MainActivity

    /**
     * Handed to mainAt, so recreate() rebuilds this same activity and controller.get() returns the
     * new instance.
     */
    private val controller = Robolectric.buildActivity(MainActivity::class.java)

    private fun open() {
        activity = mainAt(R.id.menu_item_settings, R.id.nav_settings, controller)
        activity.findViewById<View>(R.id.layout_settings_personal_information).performClick()
        // Rows appear once the profile has loaded, and more than three laid-out rows is taken as
        // loaded.
        waitFor("the profile") { rows().size > 3 }
    }

    private fun rows() = activity.findViewById<RecyclerView>(R.id.personal_info_list).let { r -> (0 until r.childCount).map { r.getChildAt(it) } }

    /**
     * Rows are found by their title text. A row without the title view reads as null and does not
     * match.
     */
    private fun row(title: Int) = rows().first { it.findViewById<TextView>(R.id.text_personal_into_list_item_title)?.text == activity.getString(title) }

    private fun content(title: Int) = row(title).findViewById<TextView>(R.id.text_personal_info_list_item_content).text.toString()

    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog

    /**
     * Clicks OK on the newest dialog, then runs the main looper so the click's validation or
     * request is handled.
     */
    private fun ok() = dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick().also { idle() }

    private fun tap(view: View) = view.performClick().also { idle() }

    /**
     * Reads the field from the server's user record, so it shows what the app last sent.
     */
    private fun sent(key: String) = server.user(seniorId).get(key).asString

    @Test
    fun showsTheProfileAndSavesAnEditedName() {
        seniorId = SignedIn.senior("Anna", "Berg")
        open()
        assertEquals("Anna Berg", content(R.string.text_personal_information_name))
        assertEquals(server.user(seniorId).get("phone").asString, content(R.string.text_personal_information_phone))
        // the phone can only be changed by support
        tap(row(R.string.text_personal_information_phone))
        // The phone row only opens an explanation, and its neutral button closes it.
        assertTrue(AppDriver.texts(dialog().window!!.decorView).contains(activity.getString(R.string.description_phone_change)))
        tap(dialog().getButton(DialogInterface.BUTTON_NEUTRAL))

        tap(row(R.string.text_personal_information_name))
        val first = dialog().findViewById<TextInputEditText>(R.id.edit_name_firstname)!!
        assertEquals("Anna", first.text.toString())
        first.setText("")
        // An empty first name must keep the dialog open and send nothing, so the server still
        // holds the old name.
        ok()
        assertTrue("an empty first name keeps the dialog", dialog().isShowing)
        assertEquals("Anna", sent("first_name"))

        first.setText("Annika")
        ok()
        waitFor("the new name") { content(R.string.text_personal_information_name) == "Annika Berg" }
        assertEquals("Annika", sent("first_name"))
        // The new name must reach the user table, not only the screen and the server.
        assertEquals("Annika", BaseApplication.database.userDao().getUser(seniorId).blockingFirst().firstName)
    }

    @Test
    fun anUpdateAnsweredAfterTheScreenTurnedIsShown() {
        seniorId = SignedIn.senior("Anna", "Berg")
        open()
        tap(row(R.string.text_personal_information_name))
        val form = dialog()
        form.findViewById<TextInputEditText>(R.id.edit_name_firstname)!!.setText("Annika")
        form.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // the progress shows, then the screen turns before the answer is handled
        val main = shadowOf(Looper.getMainLooper())
        // Steps the main looper one task at a time until a newer dialog, the progress, replaces
        // the form. It sleeps while the looper is idle so background work can post. The activity
        // is then recreated before the answer is handled.
        while (ShadowDialog.getLatestDialog() === form) if (main.isIdle) Thread.sleep(10) else main.runOneTask()
        controller.recreate()
        activity = controller.get()
        waitFor("the new name") { content(R.string.text_personal_information_name) == "Annika Berg" }
        assertEquals("Successfully updated your information", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun addressNeedsEveryFieldBirthdayKeepsItsDayGenderSaved() {
        // -600000000000 ms is about 6,944 days, roughly 19 years before 1970, which lands in
        // December 1950. The profile function sets these fields on the server before the device
        // registers.
        seniorId = SignedIn.senior { it.copy(address = "Storgatan 1", postalCode = "11122", city = "Stockholm", country = "SE", dateOfBirth = java.util.Date(-600000000000L), gender = "male") }
        open()
        tap(row(R.string.text_personal_information_address))
        assertEquals("Storgatan 1", dialog().findViewById<TextInputEditText>(R.id.edit_address_street)!!.text.toString())
        // A single space rather than an empty string shows that a whitespace-only city is also
        // rejected.
        dialog().findViewById<TextInputEditText>(R.id.edit_address_city)!!.setText(" ")
        ok()
        assertTrue("a blank city keeps the dialog", dialog().isShowing)
        dialog().findViewById<TextInputEditText>(R.id.edit_address_city)!!.setText("Uppsala")
        ok()
        waitFor("the new city") { sent("city") == "Uppsala" }

        tap(row(R.string.text_personal_information_birthday))
        val picker = ShadowDialog.getLatestDialog() as dialog.date.DatePickerDialog
        // DatePicker months are zero-based, so 2 means March and the expected date is 1950-03-14.
        picker.datePicker.updateDate(1950, 2, 14)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The stored date starts in December 1950, so the wait ends once the update replaces it,
        // and the next line checks the exact day.
        waitFor("the birthday sent") { !sent("date_of_birth").startsWith("1950-12") }
        assertTrue(sent("date_of_birth"), sent("date_of_birth").startsWith("1950-03-14"))
        waitFor("the birthday row") { content(R.string.text_personal_information_birthday).contains("1950") }

        tap(row(R.string.text_personal_information_gender))
        // Position 1 in the gender spinner must reach the server as female.
        dialog().findViewById<android.widget.Spinner>(R.id.spinner_gender)!!.run { performClick(); setSelection(1) }
        ok()
        waitFor("the gender sent") { sent("gender") == "female" }
    }

    /** Opens the profile picture's choice and picks [source] (0 the gallery, 1 the camera); returns the app's request. */
    private fun choosePictureFrom(source: Int): ShadowActivity.IntentForResult {
        // Each caller gets a fresh senior and screen. rows()[0] is the picture row, and the chosen
        // list item decides which request is started.
        seniorId = SignedIn.senior()
        open()
        tap(rows()[0])
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(source)
        idle()
        // The intent and request code are returned so the test can answer them as the gallery or
        // the camera would.
        return shadowOf(activity).nextStartedActivityForResult
    }

    /**
     * A small 64×48 PNG is enough for an upload. PNG is lossless, so the quality value has no
     * effect.
     */
    private fun writePicture(file: File) =
        file.outputStream().use { Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }

    @Test
    fun uploadsAPictureFromTheGallery() {
        val request = choosePictureFrom(0)
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.action)
        val png = File.createTempFile("picture", ".png").also(::writePicture)
        // Answers the gallery request with the file's Uri as its data.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(png)))
        waitFor("the upload") { server.profileThumbnail(seniorId) != null }
        // the drawer header loads the new picture
        waitFor("the header reload") { server.log().last { it.contains("/resources/$seniorId/profile_thumbnail.png") }.endsWith("200") }
    }

    @Test
    fun aPhotoTakenWhileTheScreenTurnedIsUploaded() {
        val request = choosePictureFrom(1)
        // The camera request names where the photo goes. The test writes the file under the app's
        // external pictures directory, using the Uri's last path segment as its name.
        val photo = request.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        writePicture(File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), photo.lastPathSegment!!))
        // The activity is recreated before the result arrives, so the new instance must still act
        // on the pending photo. The result carries no data Intent, as when a camera writes to
        // EXTRA_OUTPUT.
        controller.recreate()
        activity = controller.get()
        shadowOf(activity).callOnActivityResult(request.requestCode, Activity.RESULT_OK, null)
        waitFor("the upload") { server.profileThumbnail(seniorId) != null }
    }

    @Test
    fun backFromTheDeletePageShowsTheRowsAgain() {
        seniorId = SignedIn.senior("Anna", "Berg")
        open()
        // The last row opens the delete page.
        rows().last().performClick()
        waitFor("the delete page") { activity.navController.currentDestination?.id == R.id.delete_account_fragment }
        activity.onBackPressed()
        // Both conditions are needed: back must return to the profile and rebuild its rows.
        waitFor("the profile again") { activity.navController.currentDestination?.id == R.id.nav_personal_information && rows().size > 3 }
        assertEquals("Anna Berg", content(R.string.text_personal_information_name))
    }

    @Test
    fun leavingTheDeletePageAfterDeletingSignsOut() {
        seniorId = SignedIn.senior()
        open()
        rows().last().performClick()
        waitFor("the delete page") { activity.navController.currentDestination?.id == R.id.delete_account_fragment }
        // The delete page only loads the deletion URL into a WebView, so the test deletes the
        // account on the server directly.
        assertEquals(DeleteAccountFragment.DELETE_ACCOUNT_URL, shadowOf(activity.findViewById<WebView>(R.id.web_view_delete_account)).lastLoadedUrl)
        server.deleteUser(seniorId) // done on the web page
        activity.onBackPressed()
        // Leaving after the account is gone must start the account screen, then clear the
        // signed-in flag and empty the user table.
        waitFor("the account screen") { shadowOf(activity).nextStartedActivity?.component?.className == AccountActivity::class.java.name }
        waitFor("the signed-out, emptied app") { !PreferenceStore[RuntimeEnvironment.getApplication()].isSignedIn && storedUsers() == 0 }
        Thread.sleep(300) // the sign-out's other clean-up on its own threads
    }

    /**
     * Counts rows with SQL on the readable database rather than through the DAO.
     */
    private fun storedUsers() = BaseApplication.database.openHelper.readableDatabase.query("SELECT COUNT(*) FROM user").use { it.moveToFirst(); it.getInt(0) }
}
