package responders

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.responder.ResponderSwipeCallback
import com.valsalia.apps.mydoro.MainActivity
import com.valsalia.apps.mydoro.api.models.ApiContact
import com.valsalia.apps.mydoro.api.models.ContactPhone
import com.valsalia.apps.mydoro.responder.RespondersFragment
import com.valsalia.apps.mydoro.senior.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The helpers (responders) the alarm calls, from the care circle's "Helpers" menu, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class RespondersTest {
    private val cc = CareCircleApp()

    private fun contact(name: String, phone: String) =
        ApiContact(0, name, false, emptyList(), listOf(ContactPhone("mobile", phone)), emptyList(), true)

    /** Signs in with relative Anna (helper 1) and contact Olsson (helper 2), opens the helpers screen. */
    private fun openHelpers(): MainActivity {
        cc.signIn {
            val anna = relative("Anna", "Berg", "+46702000001")
            api { addResponderUser(seniorId, anna) }
            api { addResponderContact(seniorId, contact("Dr Olsson", "+46703000001")) }
        }
        val main = cc.startMain()
        shadowOf(main).clickMenuItem(R.id.menu_item_manage_helpers)
        cc.waitFor("helpers listed") { "Dr Olsson" in helpers(main) }
        return main
    }

    private fun helpers(main: MainActivity) =
        main.findViewById<RecyclerView?>(R.id.recycler_responders)?.let { CareCircleApp.texts(it) }.orEmpty()

    @Test
    fun theHelpersComeFromTheServerInTheirOrder() {
        val main = openHelpers()
        assertEquals(listOf("1", "Anna Berg", "2", "Dr Olsson"), helpers(main))
    }

    @Test
    fun draggingAHelperDownSendsTheNewOrder() {
        val main = openHelpers()
        val fragment = main.supportFragmentManager.primaryNavigationFragment!!
            .childFragmentManager.fragments.first { it is RespondersFragment }
        val helper = app.responder.RespondersFragment::class.java.getDeclaredField("itemTouchHelper")
            .apply { isAccessible = true }.get(fragment) as ItemTouchHelper
        val callback = ItemTouchHelper::class.java.getDeclaredField("mCallback")
            .apply { isAccessible = true }.get(helper) as ResponderSwipeCallback
        val list = main.findViewById<RecyclerView>(R.id.recycler_responders)
        val first = list.findViewHolderForAdapterPosition(0)!!

        callback.onSelectedChanged(first, ItemTouchHelper.ACTION_STATE_DRAG)
        callback.onMove(list, first, list.findViewHolderForAdapterPosition(1)!!)
        cc.settle(2)
        callback.clearView(list, first)

        cc.waitFor("priorities sent") { cc.server.responders(cc.seniorId)[0].asJsonObject.get("contact").isJsonObject }
        assertEquals(listOf("Dr Olsson", "Anna Berg"), cc.server.responders(cc.seniorId).map {
            val o = it.asJsonObject
            if (o.get("contact").isJsonObject) o.getAsJsonObject("contact").get("name").asString
            else o.getAsJsonObject("relative").get("first_name").asString + " Berg"
        })
    }
}
