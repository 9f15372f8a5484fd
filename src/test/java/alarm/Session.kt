package alarm

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import org.robolectric.shadows.ShadowNetworkCapabilities
import android.os.Looper
import org.robolectric.shadows.ShadowNetworkInfo
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import app.api.ApiClient
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import java.lang.reflect.Proxy
import app.core2.DeviceRegistration
import app.core2.ImageLoader
import app.core2.PreferenceStore
import com.valsalia.apps.mydoro.BaseApplication
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import testutil.AppState

/** The app as sign-in leaves it, against the shared stand-in server; and waiting for the app's background work. */
object Session {
    val server: StubServer get() = StubServer.shared()
    val app: Application get() = RuntimeEnvironment.getApplication()
    val prefs: PreferenceStore get() = PreferenceStore[app]

    fun start() {
        server
        AppState.reset(app)
        // As on a phone: one WorkManager per process, and the app's process is named after its package
        // (Robolectric leaves it unnamed, and WorkManager then runs no work in it).
        app.applicationInfo.processName = app.packageName
        // online, on a validated network
        val network = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
            NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        shadowOf(network).setNetworkCapabilities(network.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        })
        WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
        WorkManagerImpl.setDelegate(null)
        WorkManager.initialize(app, Configuration.Builder().build()) // what the manifest's WorkManagerInitializer does
        // The picture loader is made once per process, with the API client and store of its time.
        ImageLoader::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        // The API client is built once per run: its token store must be this test's, as in a new process.
        val retrofit = Proxy.getInvocationHandler(ApiClient.service).let { handler ->
            handler.javaClass.declaredFields.first { it.type == Retrofit::class.java }.apply { isAccessible = true }.get(handler) as Retrofit
        }
        // (also the client of this app's start, which the picture loader uses)
        (listOf(retrofit.callFactory() as OkHttpClient, ApiClient.client)).flatMap { it.interceptors() }.forEach { interceptor ->
            interceptor.javaClass.declaredFields.filter { it.type == PreferenceStore::class.java }
                .forEach { it.isAccessible = true; it.set(interceptor, prefs) }
        }
    }

    /** Signs the senior with [phone] in as the SMS sign-in does: tokens stored, the account fetched and stored, signed in. */
    fun signIn(phone: String): Int {
        val id = server.userId(phone).takeIf { it > 0 } ?: server.register("senior", phone, "Greta", "Lind")
        val auth = server.signIn(phone)
        prefs.setAccessToken(auth["authentication_token"].asString)
        prefs.setRefreshToken(auth["refresh_token"].asString)
        DeviceRegistration.fetchAndRegister(app.contentResolver, "android-id", prefs, app).blockingAwait()
        prefs.setSignedIn(true)
        return id
    }

    fun waitFor(what: String, timeoutMs: Long = 15_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** The first column of the rows the query finds in the app's database. */
    fun rows(sql: String, vararg args: Any): List<String> =
        BaseApplication.database.openHelper.readableDatabase.query(sql, args).use { c ->
            generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList()
        }
}
