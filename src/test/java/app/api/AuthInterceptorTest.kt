/*
 * Checks how the API client's requests carry and renew authorization against the shared stub
 * server. Before each test, the app is reset, a new senior is registered and signed in, and that
 * account's tokens are written into the PreferenceStore. Each test then calls ApiClient.service
 * and reads three things: the raw request's headers, the tokens the store holds afterwards, and
 * the signed-in flag.
 */
package app.api

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.core2.PreferenceStore
import com.valsalia.apps.mydoro.api.models.RefreshTokenPhone
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.HttpException
import stubserver.StubServer
import testutil.AppState

/** ApiClient's AuthInterceptor against the stand-in server: which paths carry the token, refresh and replay, sign-out. */
@RunWith(RobolectricTestRunner::class)
class AuthInterceptorTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = StubServer.shared()
    /**
     * A random seven-digit suffix, one of 9,000,000 values, makes it unlikely that register gets a
     * number an earlier test already used on the shared server.
     */
    private val phone = "+4670" + (1000000..9999999).random()
    private lateinit var store: PreferenceStore
    private var userId = 0

    @Before
    fun signIn() {
        AppState.reset(app)
        userId = server.register("senior", phone, "Ada", "Berg")
        // The server's sign-in tokens are copied into the store by hand, the way the app's sign-in
        // would leave them, so the interceptor has both an access and a refresh token.
        val tokens = server.signIn(phone)
        store = PreferenceStore.getInstance(app)
        store.setAccessToken(tokens["authentication_token"].asString)
        store.setRefreshToken(tokens["refresh_token"].asString)
        store.setPhone(phone)
        store.setSignedIn(true)
    }

    @Test
    fun userPathsCarryTheBearerTokenSessionPathsNone() {
        // getResponders is a suspend call, hence runBlocking. The raw response's request shows the
        // headers the interceptor added.
        val responders = runBlocking { ApiClient.service.getResponders(userId) }
        assertTrue(responders.isSuccessful)
        assertEquals("Bearer ${store.getAccessToken()}", responders.raw().request().header("Authorization"))

        // The refresh call sends the refresh token in its body, and the test expects no
        // Authorization header on it.
        val refresh = ApiClient.service.refreshSession(RefreshTokenPhone(phone, store.getRefreshToken())).execute()
        assertTrue(refresh.isSuccessful)
        assertNull(refresh.raw().request().header("Authorization"))
    }

    @Test
    fun anExpiredTokenIsRefreshedAndTheRequestReplayed() {
        val expired = store.getAccessToken()
        // After expireTokens the stored access token is rejected, so a successful getUserInfo can
        // only come from a refresh followed by a replay.
        server.expireTokens()

        val user = ApiClient.service.getUserInfo(userId).blockingGet()

        assertEquals(userId, user.id)
        assertNotEquals(expired, store.getAccessToken())
        assertTrue(store.isSignedIn())
    }

    @Test
    fun aFailedRefreshBroadcastsAndSignsOut() {
        var broadcasts = 0
        LocalBroadcastManager.getInstance(app).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) { broadcasts++ }
        }, IntentFilter("com.valsalia.apps.mydoro.senior.ACTION_FAILED_REFRESH_TOKEN"))
        server.expireTokens()
        // With the refresh token also expired, the refresh fails and the original 401 reaches the
        // caller as an HttpException.
        server.expireRefreshTokens()

        val error = runCatching { ApiClient.service.getUserInfo(userId).blockingGet() }.exceptionOrNull()
        // LocalBroadcastManager delivers through the main looper, so the queue is drained before
        // the receipts are counted.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(401, (error as HttpException).code())
        assertEquals(1, broadcasts)
        assertFalse(store.isSignedIn())
    }
}
