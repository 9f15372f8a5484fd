/*
 * Drives the care circle screens of the senior app end to end under Robolectric. Each test seeds
 * relatives or invitations through cc, starts MainActivity, and clicks through lists, bottom
 * sheets and dialogs. It then checks both what the screen shows and what cc.server recorded. The
 * private helpers build on each other: withAnna and emptyCircle bring up a signed-in main screen,
 * inviteCarl fills the invite form, and inviteCarlToDone follows it to the completion screen,
 * while sheet, confirm and answerDan act on the latest dialog. Results of background work are read
 * only after a waitFor poll or a cc.settle call.
 */
package responders

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valsalia.apps.mydoro.BaseApplication
import com.valsalia.apps.mydoro.MainActivity
import com.valsalia.apps.mydoro.api.models.IxleTraInvitationInfo
import com.valsalia.apps.mydoro.custom.PhoneInputView
import com.valsalia.apps.mydoro.senior.R
import app.core2.toInvitation
import host.AppDriver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.json.JSONException
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import testutil.waitFor

/** The care circle: relatives and invitations, from the main screen, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class CareCircleTest {
    /**
     * JUnit builds a new instance of this class for every test method, so each test gets its own
     * cc and its own two phone numbers from the fields below.
     */
    private val cc = CareCircleApp()
    private val annaPhone = CareCircleApp.newPhone()
    private val carlPhone = CareCircleApp.newPhone()
    /**
     * Assertions compare against resolved string resources rather than literals, so they match
     * whatever the test resources resolve to.
     */
    private fun text(id: Int) = cc.app.getString(id)
    /**
     * Flattens every text under the window's decor view; waitFor uses it as a polling condition.
     */
    private fun shown(main: MainActivity) = AppDriver.texts(main.window.decorView)
    /**
     * Yields an empty list when the RecyclerView is not in the current layout, so a check such as
     * isEmpty() passes both when the list is gone and when it has no rows.
     */
    private fun list(main: MainActivity, id: Int) =
        main.findViewById<RecyclerView?>(id)?.let { AppDriver.texts(it) }.orEmpty()

    /** Signed in with relative Anna in the care circle; the main screen opens the care circle. */
    private fun withAnna(controller: ActivityController<MainActivity> = Robolectric.buildActivity(MainActivity::class.java), more: CareCircleApp.() -> Unit = {}): MainActivity {
        // more runs inside the same signIn block after Anna is added, so anything it creates
        // exists before MainActivity starts, such as an invitation sent and awaited with
        // blockingGet.
        cc.signIn { relative("Anna", "Berg", annaPhone); more() }
        // Passing in the caller's controller lets a test later hand that same controller to
        // cc.turn.
        return cc.startMain(controller)
    }

    /** Clicks [text] in the bottom sheet that is up. */
    private fun sheet(text: Int) = cc.click(ShadowDialog.getLatestDialog().window!!.decorView, text(text))

    /** Signed in without relatives: the main screen settles on the no-relatives screen. */
    private fun emptyCircle(): MainActivity {
        cc.signIn()
        val main = cc.startMain()
        // Nothing was seeded in signIn, so the helper waits until the no-relatives title is on
        // screen.
        waitFor("the no-relatives screen") { text(R.string.text_no_relatives_title) in shown(main) }
        return main
    }

    private fun confirm() {
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog)
            .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        // The positive click above throws ClassCastException if the latest dialog is not an
        // appcompat AlertDialog; cc.settle(3) runs before callers assert on the outcome.
        cc.settle(3)
    }

    @Test
    fun theHomeShowsRelativesAndInvitationsInTwoTabsWithADismissableTip() {
        // The invitation to Carl is created through the API before the activity starts, so the
        // invitations tab lists it on first load.
        val main = withAnna { api { inviteRelative(seniorId, IxleTraInvitationInfo(carlPhone, "Carl Holm")).blockingGet() } }
        // A relative row yields its full name first and then its phone, and Anna is the only row.
        assertEquals(listOf("Anna Berg", annaPhone), list(main, R.id.recycler_ixletra_info))
        cc.click(main.window.decorView, text(R.string.tab_ixletra_invitations))
        val invitations = list(main, R.id.recycler_pending_invitations)
        // containsAll rather than equality, because the tab's list also carries section titles
        // such as the sent-invitations header.
        assertTrue(invitations.containsAll(listOf(text(R.string.title_invitations_sent), carlPhone, "Carl Holm")))
        main.findViewById<View>(R.id.button_close_assistance_button_hint_tile).performClick()
        // Closing the tip must persist the dismissal flag in the app's private shared preferences
        // (mode 0).
        assertTrue(cc.app.getSharedPreferences("com.valsalia.apps.mydoro.senior.prefs", 0).getBoolean("assistance_button_tip_dismissed", false))
    }

    /** Invites Carl Holm from the invite button on the screen that is up. */
    private fun inviteCarl(main: MainActivity) {
        // Taps whichever invite button is visible, which is why both the empty-circle screen and
        // the relatives screen can use this helper.
        cc.click(main.window.decorView, text(R.string.button_invite_relative))
        main.findViewById<EditText>(R.id.edit_first_name).setText("Carl")
        main.findViewById<EditText>(R.id.edit_last_name).setText("Holm")
        // Dial code 46 plus the national number rebuild carlPhone, provided it starts with "+46";
        // otherwise removePrefix leaves the string unchanged.
        main.findViewById<PhoneInputView>(R.id.input_phone_confirmation).apply { setSelectedDialCode(46); nationalNumber = carlPhone.removePrefix("+46") }
        cc.click(main.window.decorView, text(R.string.button_send_invitation))
    }

    /** Invites Carl from the screen shown, through to Done on "Invitation sent". */
    private fun inviteCarlToDone(main: MainActivity) {
        inviteCarl(main)
        waitFor("the invite-complete screen") { text(R.string.text_invite_complete_title) in shown(main) }
        // The last SMS the server sent to Carl's number must carry the inviter's name text.
        assertTrue(cc.server.lastSms(carlPhone).contains("Greta Lind invites you"))
        assertTrue(shown(main).contains(cc.app.getString(R.string.text_invite_complete_message, "Carl Holm")))
        // The completion screen hides the action bar, and Done must bring it back, as the check
        // after the click shows.
        assertFalse(main.supportActionBar!!.isShowing)
        cc.click(main.window.decorView, text(R.string.button_invite_complete_done))
        assertTrue(main.supportActionBar!!.isShowing)
    }

    @Test
    fun aRelativeIsInvitedFromTheEmptyCareCircle() {
        val main = emptyCircle()
        inviteCarlToDone(main)
        // From an empty circle the completion flow ends on a screen where the new invitation is
        // listed as pending.
        assertTrue("Carl Holm" in list(main, R.id.recycler_pending_invitations))
    }

    @Test
    fun aSecondRelativeIsInvitedFromTheCareCircle() {
        val main = withAnna()
        inviteCarlToDone(main)
        // After Done the app returns to the relatives destination.
        assertEquals(R.id.nav_ixletra, main.navController.currentDestination?.id)
        // The relatives list still holds only Anna's row; Carl appears only as an invitation.
        assertEquals(listOf("Anna Berg", annaPhone), list(main, R.id.recycler_ixletra_info))
    }

    @Test
    fun aRelativeInvitedAgainGetsTheServersRefusal() {
        // Carl is already invited through the API before start, so the UI invite below is the
        // second one for that phone and the server refuses it.
        val main = withAnna { api { inviteRelative(seniorId, IxleTraInvitationInfo(carlPhone, "Carl Holm")).blockingGet() } }
        inviteCarl(main)
        waitFor("the error dialog") {
            // The safe calls keep the poll going while no dialog exists yet; the refusal must
            // surface as the generic error text.
            ShadowDialog.getLatestDialog()?.findViewById<TextView>(android.R.id.message)?.text == text(R.string.error_generic)
        }
        // the refusal's body is read as the app reads it: no parse failure reported
        assertTrue("a parse failure reported", ShadowLog.getLogs().none { it.throwable is JSONException })
    }

    @Test
    fun anInvitationNeedsBothNames() {
        val main = emptyCircle()
        // The last name is deliberately left empty.
        cc.click(main.window.decorView, text(R.string.button_invite_relative))
        main.findViewById<EditText>(R.id.edit_first_name).setText("Carl")
        main.findViewById<PhoneInputView>(R.id.input_phone_confirmation).apply { setSelectedDialCode(46); nationalNumber = carlPhone.removePrefix("+46") }
        cc.click(main.window.decorView, text(R.string.button_send_invitation))
        // The form validates locally, and the required-field error sits on the last-name layout.
        assertEquals(text(R.string.error_field_required), main.findViewById<com.google.android.material.textfield.TextInputLayout>(R.id.input_last_name).error)
        // No SMS reached Carl's number, so no invitation was created on the server.
        assertNull(cc.server.lastSms(carlPhone))
    }

    @Test
    fun aRelativeIsRemovedFromTheCareCircle() {
        val main = withAnna()
        // Clicking the name opens the bottom sheet whose remove entry sheet() picks; confirm()
        // then accepts the follow-up dialog.
        cc.click(main.window.decorView, "Anna Berg")
        sheet(R.string.text_ixletra_remove_relative)
        confirm()
        // Passes once the relatives list is empty or gone, as list() treats both alike.
        waitFor("Anna gone") { list(main, R.id.recycler_ixletra_info).isEmpty() }
        // The relations array on the server for the senior must be empty too, so the removal
        // reached the server.
        assertEquals(0, cc.server.relations(cc.seniorId).size())
    }

    @Test
    fun aRelativeWhoPaysIsNotRemoved() {
        val main = withAnna()
        val dao = BaseApplication.getDatabase().userRelationDao()
        // Marks Anna as paying by rewriting the first stored relation with isSubscriber = 1
        // through cc.io. blockingFirst takes the DAO's current emission, and [0] relies on Anna
        // being the only relation.
        cc.io { dao.updateRelation(dao.observeSeniorRelations(cc.seniorId).blockingFirst()[0].copy(isSubscriber = 1)) }
        // settle(10) gives the screen time to pick up the changed row before the click.
        cc.settle(10)
        cc.click(main.window.decorView, "Anna Berg")
        sheet(R.string.text_ixletra_remove_relative)
        confirm()
        // The removal is refused with a toast, and the server still keeps its single relation.
        assertEquals(text(R.string.relative_is_subscriber), ShadowToast.getTextOfLatestToast())
        assertEquals(1, cc.server.relations(cc.seniorId).size())
    }

    @Test
    fun aRelativeIsMadeAdministrator() {
        val controller = Robolectric.buildActivity(MainActivity::class.java)
        // The first click lands on the activity built from controller. The activity returned by
        // cc.turn is then used for the rest of the test, and the click is repeated there.
        cc.click(withAnna(controller).window.decorView, "Anna Berg")
        val main = cc.turn(controller)
        cc.click(main.window.decorView, "Anna Berg")
        sheet(R.string.text_ixletra_make_admin)
        // The admin icon becoming shown is the sign in the UI; the next line checks the
        // seniors_admin flag of the first relation on the server.
        waitFor("the admin mark") { main.findViewById<View>(R.id.icon_ixletra_relative_admin).isShown }
        assertTrue(cc.server.relations(cc.seniorId)[0].asJsonObject.get("seniors_admin").asBoolean)
    }

    @Test
    fun aSentInvitationIsSentAgainThenWithdrawn() {
        val controller = Robolectric.buildActivity(MainActivity::class.java)
        // Declared var because cc.turn later replaces the activity.
        var main = withAnna(controller) { api { inviteRelative(seniorId, IxleTraInvitationInfo(carlPhone, "Carl Holm")).blockingGet() } }
        cc.click(main.window.decorView, text(R.string.tab_ixletra_invitations))
        cc.click(main.window.decorView, "Carl Holm")
        sheet(R.string.text_ixletra_resend_invitation)
        waitFor("the toast") { ShadowToast.getTextOfLatestToast() == text(R.string.text_invitation_resent) }
        // Two SMS must be logged for Carl's number: one from the invitation made at setup and one
        // from the resend.
        assertEquals(2, cc.server.log().count { it.startsWith("SMS to $carlPhone") })
        cc.click(main.window.decorView, "Carl Holm")
        // Carl's sheet is opened again before cc.turn, and on the returned activity the
        // invitations tab is selected anew.
        main = cc.turn(controller)
        cc.click(main.window.decorView, text(R.string.tab_ixletra_invitations))
        cc.click(main.window.decorView, "Carl Holm")
        sheet(R.string.text_ixletra_delete_invitation)
        waitFor("Carl gone") { "Carl Holm" !in list(main, R.id.recycler_pending_invitations) }
        // Withdrawal leaves the server invitation in status "declined"; single throws unless
        // exactly one invitation has Carl's phone.
        assertEquals("declined", cc.server.invitations(cc.seniorId).map { it.asJsonObject }
            .single { it.get("invited_user_phone").asString == carlPhone }.get("status").asString)
    }

    /** Answers the received invitation from Dan: on this phone its row's pen opens the question. */
    private fun answerDan(main: MainActivity, button: Int) {
        val list = main.findViewById<RecyclerView>(R.id.recycler_pending_invitations)
        // Only the RecyclerView's current child views are searched, so the row must be laid out;
        // single throws if Dan's row appears zero or several times.
        val row = (0 until list.childCount).map { list.getChildAt(it) }.single { "Dan Ek" in AppDriver.texts(it) }
        row.findViewById<View>(R.id.icon_incoming_invitation_edit).performClick()
        // The pen icon opens an AlertDialog; settle(2) runs before the latest dialog is fetched
        // and its button is clicked.
        cc.settle(2)
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(button).performClick()
    }

    /** Dan, a relative, invites the senior from his own app. */
    private fun danInvites(): String {
        val phone = CareCircleApp.newPhone()
        // Registers a relative account for Dan on the server and then posts the invite as that
        // user to cc.phone.
        val dan = cc.server.register("relative", phone, "Dan", "Ek")
        // Returns the server's response body, which the badge test parses as JSON.
        return cc.asUser(phone, "user/$dan/invite/relative", "{\"invited_user_phone\":\"${cc.phone}\",\"invited_user_name\":\"Greta Lind\"}")
    }

    @Test
    fun aReceivedInvitationIsAccepted() {
        // danInvites runs inside the signIn block, so the invitation exists before the main screen
        // loads.
        cc.signIn { danInvites() }
        val main = cc.startMain()
        cc.click(main.window.decorView, text(R.string.tab_ixletra_invitations))
        // The received invitation is listed under its own received header.
        assertTrue(list(main, R.id.recycler_pending_invitations).containsAll(listOf(text(R.string.title_invitations_received), "Dan Ek")))
        answerDan(main, android.content.DialogInterface.BUTTON_POSITIVE)
        waitFor("Dan in the care circle") { "Dan Ek" in list(main, R.id.recycler_ixletra_info) }
        // Accepting creates a relation on the server whose relative has Dan's first name.
        assertEquals("Dan", cc.server.relations(cc.seniorId)[0].asJsonObject.getAsJsonObject("relative").get("first_name").asString)
    }

    @Test
    fun aReceivedInvitationShowsTheBadgeUntilDeclined() {
        // The response body becomes the app's Invitation model, with an e-mail added that matches
        // the setEmail call below.
        val json = com.google.gson.JsonParser.parseString(danInvites()).asJsonObject
        json.addProperty("invited_user_email", "greta@example.com")
        val invitation = app.core2.GsonHolder.gson.fromJson(json, com.valsalia.apps.mydoro.api.models.Invitation::class.java)
        cc.signIn { relative("Anna", "Berg", annaPhone) }
        // stored as the push "invitation-received" stores it, for a senior signed in by e-mail
        app.core2.PreferenceStore.getInstance(cc.app).setEmail("greta@example.com")
        cc.io { BaseApplication.getDatabase().invitationDao().insert(invitation.toInvitation()) }
        val main = cc.startMain()
        // The badge is the action view of the care circle menu item; keeping this reference lets
        // the later wait poll the same view.
        val badge = main.binding.navigationView.menu.findItem(R.id.menu_item_ixletra).actionView!!
        assertEquals(View.VISIBLE, badge.visibility)
        cc.click(main.window.decorView, text(R.string.tab_ixletra_invitations))
        // The negative button declines, so the badge must go away and the server invitation must
        // end in "declined".
        answerDan(main, android.content.DialogInterface.BUTTON_NEGATIVE)
        waitFor("the badge gone") { badge.visibility == View.GONE }
        assertEquals("declined", cc.server.invitations(cc.seniorId)[0].asJsonObject.get("status").asString)
    }
}
