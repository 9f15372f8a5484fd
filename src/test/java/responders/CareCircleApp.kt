package responders

import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.api.ApiClient
import app.api.ApiService
import app.core2.DeviceRegistration
import com.valsalia.apps.mydoro.MainActivity
import host.AppDriver
import host.PhoneSystem
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import stubserver.StubServer
import testutil.AppState
import testutil.waitFor
import java.util.concurrent.Callable
import java.util.concurrent.Executors

/**
 * The app as a signed-in senior has it: the stand-in server holds the senior, the app signed them
 * in (tokens in its preference store, user, relatives and invitations stored by DeviceRegistration),
 * and the main screen comes up.
 */
class CareCircleApp(val phone: String = newPhone()) {
    val app: Context = RuntimeEnvironment.getApplication()
    val server: StubServer = StubServer.shared()
    val seniorId: Int
    private val worker = Executors.newSingleThreadExecutor()

    init {
        AppState.reset(app)
        PhoneSystem.setUp()
        AppState.online(app)
        shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions(*app.packageManager.getPackageInfo(app.packageName, 4096).requestedPermissions!!)
        seniorId = server.register("senior", phone, "Greta", "Lind")
    }

    fun <T> io(block: () -> T): T = worker.submit(Callable(block)).get()


    /** A relative in the senior's care circle on the server (registered, invited, accepted). */
    fun relative(first: String, last: String, phone: String): Int = server.addRelative(seniorId, phone, first, last)

    /** Calls the server through the app's API client, as the senior's app. */
    fun <T> api(call: suspend ApiService.() -> T): T = io { runBlocking { ApiClient.service.call() } }

    /** Calls the server as another user would from their own app (e.g. a relative inviting the senior). */
    fun asUser(phone: String, path: String, json: String): String {
        val token = server.signIn(phone).get("authentication_token").asString
        val request = okhttp3.Request.Builder().url(server.baseUrl() + path).header("Authorization", "Bearer $token")
            .post(okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json"), json)).build()
        return io { okhttp3.OkHttpClient().newCall(request).execute().use { it.body()!!.string() } }
    }

    /** Signs in as the app does after the SMS code: tokens kept, [before] runs, then the user's data is fetched and stored. */
    fun signIn(before: CareCircleApp.() -> Unit = {}): CareCircleApp {
        AppState.signIn(app, phone) { before() }.setOnboardingCompleted(true)
        return this
    }

    fun startMain(controller: ActivityController<MainActivity> = Robolectric.buildActivity(MainActivity::class.java)): MainActivity {
        val activity = controller.setup().get()
        settle()
        return activity
    }

    /**
     * Turns the screen that [controller] runs; a sheet that was up closes with the old one. The new screen then
     * picks its place from the relatives, as each new main screen does: it keeps the restored one, or goes back
     * to the care circle.
     */
    fun turn(controller: ActivityController<MainActivity>): MainActivity {
        controller.recreate()
        assertTrue("a sheet is still up", ShadowDialog.getShownDialogs().none { it.isShowing })
        return controller.get().also { main -> waitFor("the screen's place") { main.backupDestination != null }; settle() }
    }

    /** Lets the main thread and the app's background work (server calls, database) answer. */
    fun settle(rounds: Int = 30) {
        repeat(rounds) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(30)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Clicks the shown view with [text] (or its nearest clickable parent) under [root]. */
    fun click(root: View, text: String) {
        fun find(v: View): View? =
            if (v is TextView && v.text.toString() == text && v.isShown) v
            else if (v is ViewGroup) (0 until v.childCount).asSequence().mapNotNull { find(v.getChildAt(it)) }.firstOrNull()
            else null
        var view = find(root) ?: throw AssertionError("no \"$text\" on screen: " + AppDriver.texts(root))
        while (!view.isClickable && view.parent is View) view = view.parent as View
        view.performClick()
        settle(3)
    }

    companion object {
        private val numbers = java.util.concurrent.atomic.AtomicInteger((Math.random() * 4_000_000).toInt())

        /** A phone number no other test of the run has (the stand-in server is shared by the run). */
        fun newPhone() = "+4670" + (1_000_000 + numbers.incrementAndGet() % 8_999_999)
    }
}
