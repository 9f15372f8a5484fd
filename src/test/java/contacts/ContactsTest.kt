/*
 * Drives the contact book screens under Robolectric. Each test signs in a fresh senior and saves
 * contacts through ContactsViewModel, so they reach both the server and the Room table. It then
 * opens MainActivity at the contacts destination and works its rows, menu items and dialogs. The
 * assertions check three places together: the laid-out rows, the server's record of the senior's
 * contacts, and the contactDao rows. Saves and loads finish asynchronously, so each step waits
 * with waitFor for its visible result.
 */
package contacts

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiClient
import app.contacts.ContactsViewModel
import com.google.android.material.textfield.TextInputEditText
import androidx.appcompat.app.AlertDialog
import com.valsalia.apps.mydoro.BaseApplication
import com.valsalia.apps.mydoro.MainActivity
import com.valsalia.apps.mydoro.api.models.ApiContact
import com.valsalia.apps.mydoro.api.models.ContactPhone
import com.valsalia.apps.mydoro.senior.R
import host.AppDriver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer
import testutil.waitFor

/** The contact book from the main screen's drawer, against the stand-in server and the app's database. */
@RunWith(RobolectricTestRunner::class)
class ContactsTest {
    private val server = StubServer.shared()
    private var seniorId = 0
    private lateinit var activity: MainActivity
    private val dao get() = BaseApplication.database.contactDao()

    @Before
    fun setUp() {
        // Each test signs in a senior with a new phone number, and the helpers below filter the
        // server and the database by this id.
        seniorId = SignedIn.senior()
    }

    /** A contact saved as the create form saves it (server, then database). */
    private fun saved(name: String, number: String, note: String? = null): Int {
        // An id of 0 marks a new contact, and the database keeps the id the server assigns. That
        // is why the real id is read back from the stored rows.
        ContactsViewModel().saveContact(seniorId, ApiContact(0, name, false, emptyList(), listOf(ContactPhone("mobile", number)), emptyList(), false, note))
        // The save finishes asynchronously, so reading stored() straight after saveContact could
        // miss the row.
        waitFor("$name stored") { stored().any { it.name == name } }
        return stored().first { it.name == name }.id
    }

    /**
     * blockingFirst takes the DAO stream's current list once rather than staying subscribed.
     */
    private fun stored() = dao.getContactsBySeniorId(seniorId).blockingFirst()

    /**
     * Returns only the child views the RecyclerView has laid out, not every adapter item.
     */
    private fun rows(id: Int) = activity.findViewById<RecyclerView>(id).let { r -> (0 until r.childCount).map { r.getChildAt(it) } }

    private fun names() = rows(R.id.recycler_contacts).map { it.findViewById<TextView>(R.id.text_contact_name).text.toString() }

    /** The contact list from the drawer, once it shows [count] contacts. */
    private fun list(count: Int = 1) {
        // mainAt builds a new activity and picks the drawer item. The count wait then covers the
        // list's asynchronous load.
        activity = mainAt(R.id.menu_item_contacts, R.id.nav_contacts)
        waitFor("$count contacts") { names().size == count }
    }

    private fun open(name: String) {
        // Matches rows by the shown name. first throws when no row has it, which fails the test.
        rows(R.id.recycler_contacts).first { it.findViewById<TextView>(R.id.text_contact_name).text == name }.performClick()
        // The detail screen counts as open once its info list has rows.
        waitFor("the detail of $name") { rows(R.id.recycler_contact_info).isNotEmpty() }
    }

    private fun edit(id: Int) = activity.findViewById<TextInputEditText>(id)

    /**
     * The create and edit forms both save through this menu item. idle runs the work the click
     * posted.
     */
    private fun save() = shadowOf(activity).clickMenuItem(R.id.menu_add_create_contact).also { idle() }

    private fun confirmDelete() {
        // The confirmation dialog exists only after idle; its positive button confirms the delete.
        shadowOf(activity).clickMenuItem(R.id.menu_delete_contact)
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    @Test
    fun browseAndViewAContactAndDialItsPhone() {
        saved("Britta Lund", "+46701111111", "Neighbour")
        saved("Anders Ek", "+46702222222")
        list(2)
        // The list is in name order, not save order, so the contact saved second is shown first.
        assertEquals(listOf("Anders Ek", "Britta Lund"), names())
        open("Britta Lund")
        assertEquals("Britta Lund", activity.findViewById<TextView>(R.id.text_title_contacts_detail).text.toString())
        assertTrue(AppDriver.texts(activity.findViewById(R.id.pager_contacts_detail)).contains("+46701111111"))
        // The first info row is the phone; tapping it must start an ACTION_DIAL intent with a tel:
        // Uri.
        rows(R.id.recycler_contact_info)[0].performClick()
        val dial = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:+46701111111", dial.data.toString())
        // The second tab holds the note, which shows up asynchronously, hence the wait.
        activity.findViewById<com.google.android.material.tabs.TabLayout>(R.id.tab_layout).getTabAt(1)!!.select()
        waitFor("the note") { AppDriver.texts(activity.findViewById(R.id.pager_contacts_detail)).contains("Neighbour") }
    }

    @Test
    fun createAContactNameRequired() {
        list(0)
        activity.findViewById<View>(R.id.fab_create_contact).performClick()
        idle()
        // Saving with no name must set an error on the name field, and the server's empty list
        // shows nothing was sent.
        save()
        assertNotNull(edit(R.id.edit_name_contact).error)
        assertEquals(0, server.contacts(seniorId).size())

        edit(R.id.edit_name_contact).setText("Cecilia Berg")
        // The form starts with one phone row, which takes the number.
        rows(R.id.recycler_create_phone)[0].findViewById<TextInputEditText>(R.id.input_edit_text).setText("+46703333333")
        save()
        waitFor("back at the list") { activity.navController.currentDestination?.id == R.id.nav_contacts }
        assertEquals(activity.getString(R.string.contact_created), ShadowToast.getTextOfLatestToast())

        val sent = server.contacts(seniorId)[0].asJsonObject
        assertEquals("Cecilia Berg", sent.get("name").asString)
        assertEquals("+46703333333", sent.getAsJsonArray("phone")[0].asJsonObject.get("value").asString)
        // An empty note and address are sent as none.
        assertTrue(sent.get("description").isJsonNull && sent.getAsJsonArray("address").isEmpty)
        // The stored row's id equals the one on the server, so the local copy came from the
        // server's answer.
        assertEquals(sent.get("id").asInt, stored().single().id)
        waitFor("the new row") { names() == listOf("Cecilia Berg") }
    }

    @Test
    fun editAContactShowsInTheDetailAndTheList() {
        val id = saved("Dora Nilsson", "+46704444444", "Old note")
        list()
        open("Dora Nilsson")
        activity.findViewById<View>(R.id.fab_edit_contact).performClick()
        // The form fills in after it opens. Until then a missing field reads as "null" through ?.
        // and toString, which also compares unequal.
        waitFor("the filled form") { edit(R.id.edit_name_contact)?.text.toString() == "Dora Nilsson" }
        assertEquals(activity.getString(R.string.label_edit_contact), activity.supportActionBar!!.title)
        assertEquals("Old note", edit(R.id.edit_desc_contact).text.toString())
        assertEquals("+46704444444", rows(R.id.recycler_create_phone)[0].findViewById<TextView>(R.id.input_edit_text).text.toString())

        edit(R.id.edit_name_contact).setText("Dora Nyberg")
        edit(R.id.edit_desc_contact).setText("New note")
        save()
        // An edit returns to the detail screen, whereas a create returns to the list.
        waitFor("back at the detail") { activity.navController.currentDestination?.id == R.id.contact_detail_fragment }
        assertEquals(activity.getString(R.string.contact_updated), ShadowToast.getTextOfLatestToast())
        // single() also proves the edit replaced the contact rather than adding a second one.
        val sent = server.contacts(seniorId).single().asJsonObject
        assertEquals(listOf(id, "Dora Nyberg", "New note"), listOf(sent.get("id").asInt, sent.get("name").asString, sent.get("description").asString))
        waitFor("the new name on the detail") { activity.findViewById<TextView>(R.id.text_title_contacts_detail)?.text.toString() == "Dora Nyberg" }
        activity.findViewById<com.google.android.material.tabs.TabLayout>(R.id.tab_layout).getTabAt(1)!!.select()
        waitFor("the new note") { AppDriver.texts(activity.findViewById(R.id.pager_contacts_detail)).contains("New note") }
        activity.onBackPressed()
        waitFor("the new name in the list") { names() == listOf("Dora Nyberg") }
    }

    @Test
    fun deleteAContactAfterConfirming() {
        val id = saved("Erik Holm", "+46705555555")
        list()
        open("Erik Holm")
        confirmDelete()
        waitFor("back at the list") { activity.navController.currentDestination?.id == R.id.nav_contacts }
        // The delete is checked on both sides: nothing left on the server and no local row with
        // the id.
        assertEquals(0, server.contacts(seniorId).size())
        assertTrue(stored().none { it.id == id })
    }

    @Test
    fun aContactTheServerNoLongerHasStaysWithAMessage() {
        val id = saved("Frida Sand", "+46706666666")
        // deleted elsewhere (e.g. on the web) since the phone stored it
        ApiClient.service.deleteContact(seniorId, id).blockingAwait()
        // The API delete leaves the local row in place, so the list still shows a contact the
        // server no longer has.
        list()
        open("Frida Sand")
        confirmDelete()
        // The server's refusal shows as this toast. The screen stays on the detail, and the local
        // row is kept.
        waitFor("the failure message") { ShadowToast.getTextOfLatestToast() == "Could not delete contact." }
        assertEquals(R.id.contact_detail_fragment, activity.navController.currentDestination?.id)
        assertEquals("Frida Sand", dao.getContactById(id).blockingFirst().name)
    }
}
