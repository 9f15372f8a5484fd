package contacts

import android.app.Application
import android.os.Looper
import android.provider.Settings
import app.api.ApiClient
import app.core.AppSingletonComponent
import app.core2.DeviceId
import app.core2.DeviceRegistration
import app.core2.ImageLoader
import app.core2.PreferenceStore
import com.valsalia.apps.mydoro.BaseApplication
import com.valsalia.apps.mydoro.account.AccountViewModel
import com.valsalia.apps.mydoro.api.models.User
import host.PhoneSystem
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import testutil.AppState
import java.util.concurrent.atomic.AtomicInteger

/** A senior signed in as the app's SMS sign-in leaves it: tokens stored, the account synced by DeviceRegistration, signed in. */
object SignedIn {
    private val next = AtomicInteger(1)
    private val identity: (User) -> User = { it }

    fun senior(first: String = "Anna", last: String = "Berg", profile: (User) -> User = identity): Int {
        val app = RuntimeEnvironment.getApplication()
        AppState.reset(app)
        rebindApi(app)
        // The app's onCreate built its components on the earlier test's preference store: again, as onCreate does.
        AppSingletonComponent.instance.initialize((app as BaseApplication).createComponent())
        val server = StubServer.shared()
        PhoneSystem.setUp()
        AppState.startProviders(app)
        val phone = "+46709%06d".format(next.getAndIncrement())
        server.register("senior", phone, first, last)
        val auth = server.signIn(phone)
        val prefs = PreferenceStore[app]
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60789")
        prefs.onboardingCompleted()
        AccountViewModel(app).run {
            updateUser(auth.get("authentication_token").asString)
            updateAuthToken(auth.get("refresh_token").asString)
        }
        // Room and the requests may not run on the test's (main) thread.
        var failure: Throwable? = null
        val sync = Thread {
          try {
            // profile details set elsewhere (e.g. on the web) before this phone signs in
            if (profile !== identity) ApiClient.service.run { updateUser(profile(getUserInfo(prefs.userId).blockingGet().user)).blockingGet() }
            DeviceRegistration.fetchAndRegister(app.contentResolver, DeviceId.getAndroidId(app), prefs, app).blockingAwait()
          } catch (t: Throwable) { failure = t }
        }
        sync.start(); sync.join()
        failure?.let { throw it }
        AppSingletonComponent.instance.initializeOnUserFinished(true)
        shadowOf(Looper.getMainLooper()).idle()
        return prefs.userId
    }

    private fun PreferenceStore.onboardingCompleted() = setOnboardingCompleted(true)

    /** ApiClient's service is built once, on the first test app's client: build it again for this app (branch api's AppState does the same). */
    private fun rebindApi(app: Application) {
        ApiClient.init(app)
        val service = ApiClient::class.java.getDeclaredField("service\$delegate").apply { isAccessible = true }.get(null)
        val build = ApiClient::class.java.declaredMethods.single { it.name.startsWith("service_delegate\$lambda") }.apply { isAccessible = true }
        service.javaClass.getDeclaredField("initializer").apply { isAccessible = true }.set(service, { build.invoke(null) })
        service.javaClass.getDeclaredField("_value").apply { isAccessible = true }
            .set(service, Class.forName("kotlin.UNINITIALIZED_VALUE").getField("INSTANCE").get(null))
        // ImageLoader, a singleton too, holds the preference store and client of the app that made it.
        ImageLoader::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }
}
