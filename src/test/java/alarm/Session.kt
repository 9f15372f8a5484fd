package alarm

import android.app.Application
import app.core2.PreferenceStore
import com.valsalia.apps.mydoro.BaseApplication
import org.robolectric.RuntimeEnvironment
import stubserver.StubServer
import testutil.AppState

/** The app as sign-in leaves it, against the shared stand-in server. */
object Session {
    /**
     * Getters rather than stored values, so every read reaches the server, application and store
     * of the test now running.
     */
    val server: StubServer get() = StubServer.shared()
    val app: Application get() = RuntimeEnvironment.getApplication()
    val prefs: PreferenceStore get() = PreferenceStore[app]

    fun start() {
        AppState.reset(app)
        AppState.online(app)
    }

    /** Signs the senior with [phone] in as the SMS sign-in does: tokens stored, the account fetched and stored, signed in. */
    fun signIn(phone: String): Int {
        // A phone the server already knows (an id above zero) reuses that account; otherwise the
        // senior is registered first, so signing in twice with one phone keeps one account.
        val id = server.userId(phone).takeIf { it > 0 } ?: server.register("senior", phone, "Greta", "Lind")
        AppState.signIn(app, phone)
        return id
    }

    /** The first column of the rows the query finds in the app's database. */
    fun rows(sql: String, vararg args: Any): List<String> =
        BaseApplication.database.openHelper.readableDatabase.query(sql, args).use { c ->
            generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList()
        }
}
