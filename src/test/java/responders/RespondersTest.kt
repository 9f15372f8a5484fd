/*
 * Drives the helpers (responders) screen, reached from the main screen's menu, under Robolectric.
 * It seeds the server through cc and checks both the RecyclerView texts and the responder array in
 * cc.server. openHelpers signs in with one relative helper and one contact helper, runs any extra
 * setup first, opens the screen and waits for the list. The tests then add, remove, reorder or
 * sync helpers. In the server's responder array, index 2 holds the first helper added after the
 * two seeded ones.
 */
package responders

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.responder.ResponderSwipeCallback
import com.valsalia.apps.mydoro.MainActivity
import com.valsalia.apps.mydoro.api.models.ApiContact
import com.valsalia.apps.mydoro.api.models.ContactEmail
import com.valsalia.apps.mydoro.api.models.ContactPhone
import com.valsalia.apps.mydoro.BaseApplication
import app.core2.toContactModel
import com.valsalia.apps.mydoro.responder.RespondersFragment
import com.valsalia.apps.mydoro.senior.R
import host.AppDriver
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import testutil.waitFor

/** The helpers (responders) the alarm calls, from the care circle's "Helpers" menu, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class RespondersTest {
    /**
     * A new instance per test method gives each test its own cc and its own phone for Anna.
     */
    private val cc = CareCircleApp()
    private val annaPhone = CareCircleApp.newPhone()

    /**
     * Builds a contact whose only channel is one phone entry labelled mobile, with no e-mails.
     */
    private fun contact(name: String, phone: String) =
        ApiContact(0, name, false, emptyList(), listOf(ContactPhone("mobile", phone)), emptyList(), true)

    /** Signs in with relative Anna (helper 1) and contact Olsson (helper 2), opens the helpers screen. */
    private fun openHelpers(controller: ActivityController<MainActivity> = Robolectric.buildActivity(MainActivity::class.java), more: CareCircleApp.() -> Unit = {}): MainActivity {
        cc.signIn {
            // more() runs before the two seeded helpers are added, so relatives or helpers it
            // creates are already on the server when the screen opens.
            more()
            val anna = relative("Anna", "Berg", annaPhone)
            // relative() returns Anna's id, which addResponderUser then makes a helper.
            api { addResponderUser(seniorId, anna) }
            api { addResponderContact(seniorId, contact("Dr Olsson", "+46703000001")) }
        }
        val main = cc.startMain(controller)
        // The helpers screen is opened through its options menu item on the shadowed activity.
        shadowOf(main).clickMenuItem(R.id.menu_item_manage_helpers)
        // Waits for the contact helper's name to appear in the list before any test acts.
        waitFor("helpers listed") { "Dr Olsson" in helpers(main) }
        return main
    }

    /**
     * Same orEmpty pattern as elsewhere: an absent list reads as empty, which the polling checks
     * rely on while screens change.
     */
    private fun helpers(main: MainActivity) =
        main.findViewById<RecyclerView?>(R.id.recycler_responders)?.let { AppDriver.texts(it) }.orEmpty()

    @Test
    fun theHelpersComeFromTheServerInTheirOrder() {
        val main = openHelpers()
        // Each row yields its position number and then its name, in the order the server returned.
        assertEquals(listOf("1", "Anna Berg", "2", "Dr Olsson"), helpers(main))
    }

    @Test
    fun draggingAHelperDownSendsTheNewOrder() {
        val main = openHelpers()
        val fragment = main.supportFragmentManager.primaryNavigationFragment!!
            .childFragmentManager.fragments.first { it is RespondersFragment }
        // Reflection reads the fragment's private itemTouchHelper and then ItemTouchHelper's
        // mCallback; renaming either field makes getDeclaredField throw NoSuchFieldException.
        val helper = app.responder.RespondersFragment::class.java.getDeclaredField("itemTouchHelper")
            .apply { isAccessible = true }.get(fragment) as ItemTouchHelper
        val callback = ItemTouchHelper::class.java.getDeclaredField("mCallback")
            .apply { isAccessible = true }.get(helper) as ResponderSwipeCallback
        val list = main.findViewById<RecyclerView>(R.id.recycler_responders)
        val first = list.findViewHolderForAdapterPosition(0)!!

        // Calls the callback in the order a drag runs: select the first row, move it onto position
        // 1, settle, then clearView to end the drag.
        callback.onSelectedChanged(first, ItemTouchHelper.ACTION_STATE_DRAG)
        callback.onMove(list, first, list.findViewHolderForAdapterPosition(1)!!)
        cc.settle(2)
        callback.clearView(list, first)

        // Polls until the first responder on the server is a contact, meaning the new order has
        // arrived.
        waitFor("priorities sent") { cc.server.responders(cc.seniorId)[0].asJsonObject.get("contact").isJsonObject }
        assertEquals(listOf("Dr Olsson", "Anna Berg"), cc.server.responders(cc.seniorId).map {
            val o = it.asJsonObject
            // Names are rebuilt from the server records: a contact by its name, a relative by its
            // first name plus " Berg", which fits only Anna here.
            if (o.get("contact").isJsonObject) o.getAsJsonObject("contact").get("name").asString
            else o.getAsJsonObject("relative").get("first_name").asString + " Berg"
        })
    }

    private fun click(main: MainActivity, text: String) = cc.click(main.window.decorView, text)

    @Test
    fun aCareCircleRelativeBecomesAHelper() {
        // Set inside the openHelpers lambda to the id relative() returns, and compared with the
        // server record at the end.
        var bo = 0
        val boPhone = CareCircleApp.newPhone()
        val main = openHelpers { bo = relative("Bo", "Ek", boPhone) }
        // Bo is a relative but not a helper, so he is listed among the non-responders.
        waitFor("Bo among the others") { "Bo Ek" in AppDriver.texts(main.findViewById(R.id.recycler_non_responders)) }
        click(main, "Bo Ek")
        // Clicking Bo opens his details, and his phone appearing shows that screen has loaded.
        waitFor("Bo's phone") { boPhone in AppDriver.texts(main.window.decorView) }
        click(main, cc.app.getString(R.string.button_add_ixletra_responder))
        waitFor("Bo a helper") { "Bo Ek" in helpers(main) }
        // Index 2, because Bo is added after the two seeded helpers.
        assertEquals(bo, cc.server.responders(cc.seniorId)[2].asJsonObject.getAsJsonObject("relative").get("id").asInt)
    }

    @Test
    fun aHelperIsShownAndRemoved() {
        val main = openHelpers()
        click(main, "Dr Olsson")
        waitFor("the helper's phone") { "+46703000001" in AppDriver.texts(main.window.decorView) }
        // The details screen also sets the activity title to the helper's name.
        assertEquals("Dr Olsson", main.title)
        click(main, cc.app.getString(R.string.button_delete_responder))
        // Only the relative helper remains, still numbered 1, and the server keeps one responder.
        waitFor("back at the helpers") { helpers(main) == listOf("1", "Anna Berg") }
        assertEquals(1, cc.server.responders(cc.seniorId).size())
    }

    @Test
    fun aServerChangeIsSyncedInTheBackground() {
        val main = openHelpers()
        // Removes Anna as a helper straight through the API, so the app's local copy is stale
        // until the sync enqueued next runs.
        cc.api { removeResponderUser(cc.seniorId, cc.server.userId(annaPhone)) }
        responder.db.ResponderRepository.getInstance().enqueueResponderSync(cc.seniorId)
        // After the sync the contact helper takes position 1, and Anna is listed among the
        // non-responders.
        waitFor("Anna gone from the helpers") { helpers(main) == listOf("1", "Dr Olsson") }
        assertEquals(listOf("Anna Berg"), AppDriver.texts(main.findViewById(R.id.recycler_non_responders)))
    }

    /**
     * Finds the AddResponderSheet among the child fragments; single throws unless exactly one is
     * attached, so call it only after the sheet is opened.
     */
    private fun sheetClick(main: MainActivity, text: String) = cc.click(
        main.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments
            .filterIsInstance<app.responder.AddResponderSheet>().single().requireView(), text)

    @Test
    fun anOutsideContactTypedInBecomesAHelper() {
        val controller = Robolectric.buildActivity(MainActivity::class.java)
        // The add button is clicked on the first activity before cc.turn; the helpers screen is
        // then reopened on the returned activity and the add runs there.
        click(openHelpers(controller), cc.app.getString(R.string.button_add_responder))
        val main = cc.turn(controller)
        shadowOf(main).clickMenuItem(R.id.menu_item_manage_helpers)
        waitFor("helpers listed") { "Dr Olsson" in helpers(main) }
        click(main, cc.app.getString(R.string.button_add_responder))
        sheetClick(main, cc.app.getString(R.string.text_responder_add_manually))
        main.findViewById<android.widget.EditText>(R.id.text_edit_responder_add_contact_name).setText("Eva Nurse")
        main.findViewById<com.valsalia.apps.mydoro.custom.PhoneInputView>(R.id.phoneview_add_contact).apply {
            // Dial code 46 and the national number combine into the "+46704000001" asserted below.
            setSelectedDialCode(46); nationalNumber = "704000001"
        }
        click(main, cc.app.getString(R.string.button_add_contact_responder))
        waitFor("Eva a helper") { "Eva Nurse" in helpers(main) }
        val added = cc.server.responders(cc.seniorId)[2].asJsonObject.getAsJsonObject("contact")
        assertEquals("+46704000001", added.getAsJsonArray("phone")[0].asJsonObject.get("value").asString)
        // The new server contact stores the combined number as its first phone and has
        // responder_only set.
        assertEquals(true, added.get("responder_only").asBoolean)
    }

    @Test
    fun aContactPickedWithOneOfItsPhonesAndEmailsBecomesAHelper() {
        // lateinit because the contact is known only once the server's reply is read inside the
        // openHelpers lambda.
        lateinit var karin: ApiContact
        val main = openHelpers {
            karin = api {
                // Two e-mails and two phones, so the picker must choose one of each.
                addContact(seniorId, ApiContact(0, "Karin Dahl", false,
                    listOf(ContactEmail("home", "karin@home.example"), ContactEmail("work", "karin@work.example")),
                    listOf(ContactPhone("home", "+46705000001"), ContactPhone("mobile", "+46705000002")), emptyList(), false)
                ).blockingGet()
            }
        }
        // in the contact book as the app keeps it once created (the helpers sync has run)
        cc.io { BaseApplication.getDatabase().contactDao().insert(karin.toContactModel(cc.seniorId)) }
        click(main, cc.app.getString(R.string.button_add_responder))
        sheetClick(main, cc.app.getString(R.string.text_responder_add_from_contacts))
        waitFor("the contact list") { "Karin Dahl" in AppDriver.texts(main.window.decorView) }
        click(main, "Karin Dahl")
        // The test picks the second phone and the work e-mail of the contact.
        click(main, "+46705000002")
        click(main, "karin@work.example")
        // Picking a contact prefills the name field.
        assertEquals("Karin Dahl", main.findViewById<android.widget.EditText>(R.id.text_edit_responder_add_contact_name).text.toString())
        click(main, cc.app.getString(R.string.button_add_contact_responder))
        waitFor("Karin a helper") { "Karin Dahl" in helpers(main) }
        val added = cc.server.responders(cc.seniorId)[2].asJsonObject.getAsJsonObject("contact")
        // Only the chosen phone and e-mail reach the server, each at index 0 of its array.
        assertEquals("+46705000002", added.getAsJsonArray("phone")[0].asJsonObject.get("value").asString)
        assertEquals("karin@work.example", added.getAsJsonArray("email")[0].asJsonObject.get("value").asString)
    }

    @Test
    fun withFiveHelpersNoneMoreCanBeAdded() {
        val main = openHelpers {
            // Bo is a relative without the helper role; the three extra contact helpers plus the
            // two seeded ones make five.
            relative("Bo", "Ek", CareCircleApp.newPhone())
            (1..3).forEach { api { addResponderContact(seniorId, contact("Extra $it", "+4670600000$it")) } }
        }
        waitFor("five helpers") { "Extra 3" in helpers(main) }
        // With five helpers the add button is disabled.
        assertEquals(false, main.findViewById<android.view.View>(R.id.button_add_responder).isEnabled)
        click(main, "Bo Ek")
        // Clicking a relative who is not a helper shows the full toast, and no add button for that
        // relative is in the layout.
        assertEquals(cc.app.getString(R.string.text_responders_is_full), org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        assertEquals(null, main.findViewById<android.view.View?>(R.id.button_responders_add_ixletra))
    }
}
