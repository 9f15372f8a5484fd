package testutil

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import app.api.ApiClient
import app.core.AppSingletonComponent
import app.core2.DeviceRegistration
import app.core2.ImageLoader
import app.core2.PreferenceStore
import com.valsalia.apps.mydoro.BaseApplication
import com.valsalia.apps.mydoro.db.AppDatabase
import io.reactivex.schedulers.Schedulers
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowNetworkInfo
import stubserver.StubServer

/**
 * Robolectric keeps static state from one test to the next while every test runs in a new
 * application with a new data directory. This drops the app's process-wide database and preference
 * store, so their next use opens them for the current application; call it before each test.
 */
object AppState {
    fun reset(app: Context) {
        // A request that the previous test's screens still make (a picture, say) would meet the emptied server, be
        // refused and sign this test out: let the server fall quiet first (300 ms without a request, 3 s at most).
        var seen = -1
        // seen starts at -1, so at least one 300 ms wait always happens; 10 rounds cap the wait at
        // 3 s.
        for (i in 0 until 10) {
            val now = StubServer.shared().log().size
            if (now == seen) break
            seen = now
            Thread.sleep(300)
        }
        // Emptied only once quiet, so the previous test's late requests cannot land in this test's
        // data.
        StubServer.shared().reset()
        startProviders(app)
        // Set before onCreate below and before anything opens the database for this app.
        BaseApplication.appContext = app
        // Cleared so the next getInstance builds a store on this application.
        PreferenceStore::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)

        ImageLoader::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        // The in-app broadcasts too: an earlier test's screens stay registered there and would answer this test's.
        LocalBroadcastManager::class.java.getDeclaredField("mInstance").apply { isAccessible = true }.set(null, null)
        // The application was created before this reset, on the previous test's singletons: create its
        // wiring again (component, logout pieces, API client), as a new process would.
        (app.applicationContext as Application).onCreate()

        val appClass = BaseApplication::class.java
        // The previous test's database is closed before the reference is dropped.
        appClass.getDeclaredField("dbInstance").apply { isAccessible = true }.run {
            (get(null) as AppDatabase?)?.close()
            set(null, null)
        }
        // The database is a lazy value: give it back its initializer and forget the built database.
        val lazy = appClass.getDeclaredField("databaseLazy\$delegate").apply { isAccessible = true }.get(null)
        // The initializer is a class nested in the companion; a new instance is made with its
        // no-argument constructor.
        val initializer = Class.forName("com.valsalia.apps.mydoro.BaseApplication\$Companion\$DatabaseInitializer")
            .getDeclaredConstructor().apply { isAccessible = true }.newInstance()
        lazy.javaClass.getDeclaredField("initializer").apply { isAccessible = true }.set(lazy, initializer)
        // A Kotlin lazy counts as built while _value holds anything but UNINITIALIZED_VALUE;
        // putting that back makes the next access run the initializer.
        lazy.javaClass.getDeclaredField("_value").apply { isAccessible = true }
            .set(lazy, Class.forName("kotlin.UNINITIALIZED_VALUE").getField("INSTANCE").get(null))

        // ApiClient builds its service once, on the client of the app that used it first: the client is
        // made again for this app (its AuthInterceptor holds the preference store), and the service on it.
        val service = ApiClient::class.java.getDeclaredField("service\$delegate").apply { isAccessible = true }.get(null)
        // single() fails unless exactly one such method exists.
        val build = ApiClient::class.java.declaredMethods.single { it.name.startsWith("service_delegate\$lambda") }
            .apply { isAccessible = true }
        // Invoked with a null receiver, as the method is static.
        service.javaClass.getDeclaredField("initializer").apply { isAccessible = true }
            .set(service, { build.invoke(null) })
        service.javaClass.getDeclaredField("_value").apply { isAccessible = true }
            .set(service, Class.forName("kotlin.UNINITIALIZED_VALUE").getField("INSTANCE").get(null))
    }

    /**
     * Signs [phone] in as the app's SMS sign-in leaves it: the server's tokens stored, [before] run with them, the
     * account fetched and stored by DeviceRegistration (on Rx's io threads: Room refuses the main thread), signed in.
     */
    fun signIn(app: Context, phone: String, before: () -> Unit = {}): PreferenceStore {
        val auth = StubServer.shared().signIn(phone)
        val prefs = PreferenceStore.getInstance(app)
        prefs.setAccessToken(auth["authentication_token"].asString)
        prefs.setRefreshToken(auth["refresh_token"].asString)
        // before runs with the tokens stored and before the account is fetched.
        before()
        // The device id follows the phone: "+46701000001" registers "device-+46701000001".
        DeviceRegistration.fetchAndRegister(app.contentResolver, "device-$phone", prefs, app)
            .subscribeOn(Schedulers.io()).blockingAwait()
        AppSingletonComponent.initializeOnUserFinished(true)
        return prefs
    }

    /**
     * Robolectric creates none of the manifest's content providers, so WorkManager, which the
     * manifest starts through androidx.startup's provider, is started here the same way (once: it
     * keeps its instance for the rest of the run).
     */
    fun startProviders(app: Context) {
        // WorkManager runs work only in the app's default process, which a phone names after the
        // package and Robolectric leaves unnamed; its scheduler decides this once per run.
        app.applicationInfo.processName = app.packageName
        // A WorkManager of an earlier test holds that test's application and database: start a new one.
        for (name in listOf("sDelegatedInstance", "sDefaultInstance"))
            // WorkManager.initialize throws when an instance already exists, so both static
            // instances are cleared first.
            WorkManagerImpl::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
        // (androidx.startup runs an initializer once per process, so the manifest's provider can't do it twice)
        WorkManager.initialize(app, Configuration.Builder().build())
    }

    /** Robolectric's phone has no connected network: give it a validated internet connection (Wi-Fi). */
    fun online(app: Context) {
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Marked available and connected on Wi-Fi, for code that reads the older NetworkInfo.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
            NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        // The capabilities are tied to the active network, so code that asks NetworkCapabilities
        // also sees a validated connection.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }
}
