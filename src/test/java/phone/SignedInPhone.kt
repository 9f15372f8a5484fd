package phone

import app.core2.PreferenceStore
import host.PhoneSystem
import org.robolectric.RuntimeEnvironment
import stubserver.StubServer
import testutil.AppState

/**
 * A senior signed in on this phone as the sign-in screens leave it: tokens stored, the account's
 * user and this phone's device registered through DeviceRegistration, signed_in set, on the shared
 * stand-in server.
 */
object SignedInPhone {
    val server: StubServer get() = StubServer.shared()
    private var accounts = 0

    /** Signs a new senior in; answers the user id. */
    fun signIn(): Int {
        val app = RuntimeEnvironment.getApplication()
        // Every sign-in starts from cleared app state with a newly registered senior.
        AppState.reset(app)
        PhoneSystem.setUp()
        // nanoTime mod 10,000,000 plus a counter, padded to seven digits: a remainder of 1234567
        // with a count of 0 gives +46701234567.
        val phone = "+4670%07d".format(System.nanoTime() % 10_000_000 + accounts++)
        val userId = server.register("senior", phone, "Greta", "Berg")
        AppState.signIn(app, phone).setOnboardingCompleted(true)
        return userId
    }

    /**
     * A getter, so it follows the store instance after each reset.
     */
    val prefs: PreferenceStore get() = PreferenceStore[RuntimeEnvironment.getApplication()]
}
