package contacts

import android.app.Application
import android.os.Looper
import android.provider.Settings
import app.api.ApiClient
import app.core.AppSingletonComponent
import app.core2.DeviceId
import app.core2.DeviceRegistration
import app.core2.PreferenceStore
import com.valsalia.apps.mydoro.account.AccountViewModel
import host.PhoneSystem
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import testutil.AppState
import java.util.concurrent.atomic.AtomicInteger

/** A senior signed in as the app's SMS sign-in leaves it: tokens stored, the account synced by DeviceRegistration, signed in. */
object SignedIn {
    private val next = AtomicInteger(1)

    fun senior(first: String = "Anna", last: String = "Berg"): Int {
        val app = RuntimeEnvironment.getApplication()
        AppState.reset(app)
        rebindApi(app)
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
        val sync = Thread { DeviceRegistration.fetchAndRegister(app.contentResolver, DeviceId.getAndroidId(app), prefs, app).blockingAwait() }
        sync.start(); sync.join()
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
    }
}
