/*
 * Prepares a signed-in senior the way the SMS sign-in leaves the app, and supplies helpers to
 * drain the main looper and to open MainActivity at a drawer destination. senior() runs in order:
 * it resets the app, registers and signs in on the shared server, and passes the tokens to
 * AccountViewModel. It then optionally edits the server profile and runs DeviceRegistration on Rx
 * io threads. Last, it starts the app singletons' initialization, so each step can use what the
 * steps before it stored.
 */
package contacts

import android.os.Looper
import android.provider.Settings
import app.api.ApiClient
import app.core.AppSingletonComponent
import app.core2.DeviceId
import app.core2.DeviceRegistration
import app.core2.PreferenceStore
import com.valsalia.apps.mydoro.MainActivity
import com.valsalia.apps.mydoro.account.AccountViewModel
import com.valsalia.apps.mydoro.api.models.User
import host.PhoneSystem
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubserver.StubServer
import testutil.AppState
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.atomic.AtomicInteger
import testutil.waitFor

/** A senior signed in as the app's SMS sign-in leaves it: tokens stored, the account synced by DeviceRegistration, signed in. */
object SignedIn {
    /**
     * One counter for all calls, so each senior gets its own number; the first call gives
     * +46709000001.
     */
    private val next = AtomicInteger(1)
    /**
     * Compared by identity below, so the default skips the profile round trip to the server.
     */
    private val identity: (User) -> User = { it }

    fun senior(first: String = "Anna", last: String = "Berg", profile: (User) -> User = identity): Int {
        val app = RuntimeEnvironment.getApplication()
        AppState.reset(app)
        val server = StubServer.shared()
        PhoneSystem.setUp()
        val phone = "+46709%06d".format(next.getAndIncrement())
        server.register("senior", phone, first, last)
        val auth = server.signIn(phone)
        val prefs = PreferenceStore[app]
        // Gives the device id a fixed value, which DeviceId.getAndroidId reads for the
        // registration below.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60789")
        prefs.onboardingCompleted()
        AccountViewModel(app).run {
            updateUser(auth.get("authentication_token").asString)
            updateAuthToken(auth.get("refresh_token").asString)
        }
        // profile details set elsewhere (e.g. on the web) before this phone signs in
        val details = if (profile === identity) Completable.complete()
            else ApiClient.service.run { getUserInfo(prefs.userId).flatMap { updateUser(profile(it.user)) }.ignoreElement() }
        // on Rx's io threads: Room refuses the test's (main) thread
        details.andThen(DeviceRegistration.fetchAndRegister(app.contentResolver, DeviceId.getAndroidId(app), prefs, app))
            .subscribeOn(Schedulers.io()).blockingAwait()
        // Starts initialization only after the blocking registration has finished, then drains the
        // main looper so posted work runs before the test goes on.
        AppSingletonComponent.instance.initializeOnUserFinished(true)
        shadowOf(Looper.getMainLooper()).idle()
        return prefs.userId
    }

    private fun PreferenceStore.onboardingCompleted() = setOnboardingCompleted(true)
}

/**
 * Runs every task queued on the main looper now.
 */
fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** The main screen, with the drawer [item] picked once the drawer has it. */
fun mainAt(item: Int, destination: Int, controller: ActivityController<MainActivity> = Robolectric.buildActivity(MainActivity::class.java)): MainActivity = controller.setup().get().apply {
    // The drawer item appears asynchronously, so the test waits for it before triggering it.
    waitFor("the drawer") { binding.navigationView.menu.findItem(item) != null }
    binding.navigationView.menu.performIdentifierAction(item, 0)
    // Triggering the item navigates, and the wait ends once the nav controller reaches the
    // expected destination.
    waitFor<Boolean>("the drawer's screen") { navController.currentDestination?.id == destination }
}
