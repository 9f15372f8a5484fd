package responders

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowNetworkCapabilities
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.api.ApiClient
import app.api.ApiService
import app.core2.DeviceRegistration
import kotlinx.coroutines.runBlocking
import app.core2.PreferenceStore
import com.valsalia.apps.mydoro.MainActivity
import host.PhoneSystem
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import testutil.AppState
import java.util.concurrent.Callable
import java.util.concurrent.Executors

/**
 * The app as a signed-in senior has it: the stand-in server holds the senior, the app signed them
 * in (tokens in its preference store, user, relatives and invitations stored by DeviceRegistration),
 * and the main screen comes up.
 */
class CareCircleApp(val phone: String = "+46701" + (100000 + (Math.random() * 800000).toInt())) {
    val app: Context = RuntimeEnvironment.getApplication()
    val server: StubServer = StubServer.shared()
    val seniorId: Int
    private val worker = Executors.newSingleThreadExecutor()

    init {
        AppState.reset(app)
        // WorkManager runs work at once only in the app's main process, named as the package.
        app.applicationInfo.processName = app.packageName
        AppState.startProviders(app)
        forgetApiService()
        PhoneSystem.setUp()
        online()
        shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions(*app.packageManager.getPackageInfo(app.packageName, 4096).requestedPermissions!!)
        seniorId = server.register("senior", phone, "Greta", "Lind")
    }

    fun <T> io(block: () -> T): T = worker.submit(Callable(block)).get()

    /** Robolectric's phone has no connected network: give it a validated internet connection (Wi-Fi). */
    private fun online() {
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
            NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    /** A relative in the senior's care circle on the server (registered, invited, accepted). */
    fun relative(first: String, last: String, phone: String): Int = server.addRelative(seniorId, phone, first, last)

    /** Calls the server through the app's API client, as the senior's app. */
    fun <T> api(call: suspend ApiService.() -> T): T = io { runBlocking { ApiClient.service.call() } }

    /** Signs in as the app does after the SMS code: tokens kept, [before] runs, then the user's data is fetched and stored. */
    fun signIn(before: CareCircleApp.() -> Unit = {}): CareCircleApp {
        val tokens = server.signIn(phone)
        val store = PreferenceStore.getInstance(app)
        store.setAccessToken(tokens.get("authentication_token").asString)
        store.setRefreshToken(tokens.get("refresh_token").asString)
        store.setOnboardingCompleted(true)
        before()
        io {
            DeviceRegistration.fetchAndRegister(
                app.contentResolver,
                Settings.Secure.getString(app.contentResolver, Settings.Secure.ANDROID_ID) ?: "device-1",
                store, app
            ).blockingAwait()
        }
        store.setSignedIn(true)
        return this
    }

    fun startMain(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle()
        return activity
    }

    /** Lets the main thread and the app's background work (server calls, database) answer. */
    fun settle(rounds: Int = 30) {
        repeat(rounds) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(30)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Idles until [done] holds, or fails after a few seconds. */
    fun waitFor(what: String, done: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(25)
        }
        throw AssertionError("timed out waiting for $what")
    }

    /** The texts shown in the recycler view [id] of [root], in order. */
    fun listTexts(root: View, id: Int): List<String> = texts(root.findViewById(id))

    /**
     * ApiClient builds its service once per process, around the first test's client, whose
     * AuthInterceptor keeps that test's preference store: point it at this test's store.
     */
    private fun forgetApiService() {
        val lazy = ApiClient::class.java.getDeclaredField("service\$delegate").apply { isAccessible = true }.get(ApiClient) as Lazy<*>
        if (!lazy.isInitialized()) return
        val handler = java.lang.reflect.Proxy.getInvocationHandler(ApiClient.service)
        val retrofit = handler.javaClass.getDeclaredField("this\$0").apply { isAccessible = true }.get(handler) as retrofit2.Retrofit
        (retrofit.callFactory() as okhttp3.OkHttpClient).interceptors().forEach { interceptor ->
            interceptor.javaClass.declaredFields.filter { it.type == PreferenceStore::class.java }.forEach {
                it.isAccessible = true
                it.set(interceptor, PreferenceStore.getInstance(app))
            }
        }
    }

    companion object {
        /** The texts a person sees: every shown TextView with text, in layout order. */
        fun texts(view: View): List<String> =
            if (!view.isShown) emptyList()
            else if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else if (view is TextView && view.text.isNotBlank()) listOf(view.text.toString())
            else emptyList()
    }
}
