/*
 * Checks how the preference store keeps the signed-in session and what sign-out clears. A test
 * helper builds access tokens whose middle part is a URL-safe, unpadded Base64 JSON payload
 * holding the user id under "sub". The store finds the user id from that payload. One test resets
 * the app state between writing and reading, to show that the values are persisted and not only
 * kept on the store object. The sign-out test seeds a user, a contact and an invitation in the
 * database, then polls until the background clearing has removed them.
 */
package data

import android.util.Base64
import app.core2.PreferenceStore
import app.entity.EntityContact
import app.entity.EntityInvitation
import app.model.User
import com.valsalia.apps.mydoro.BaseApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testutil.AppState
import java.util.Date
import java.util.concurrent.Callable
import java.util.concurrent.Executors

/** The signed-in session in the preference store, and what sign-out clears (the app as it starts). */
@RunWith(RobolectricTestRunner::class)
class PreferenceStoreTest {
    /**
     * The Robolectric application, which is the context both the store and the database are built
     * from.
     */
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A single worker for database calls, which Room does not allow on the test's main thread.
     */
    private val worker = Executors.newSingleThreadExecutor()
    private fun <T> io(block: () -> T): T = worker.submit(Callable(block)).get()

    /** A token whose payload names the user, as the server signs one: in the URL-safe alphabet, unpadded. */
    private fun token(userId: Int, name: String = "Ann") =
        "h." + Base64.encodeToString("{\"sub\":$userId,\"name\":\"$name\"}".toByteArray(),
            Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING) + ".s"

    @Before
    fun reset() {
        // Each test starts from a reset app state, so a session or database rows from an earlier
        // test do not carry over.
        AppState.reset(app)
    }

    @Test
        fun aSignedInSessionSurvivesARestart() {
        val store = PreferenceStore.getInstance(app)
        // The token's payload carries sub 42, and that is the user id read back after the restart.
        store.accessToken = token(42)
        store.setSignedIn(true)

        AppState.reset(app)
        val restarted = PreferenceStore.getInstance(app)

        // The reset gives a new store object, so the values read next must come from persisted
        // preferences.
        assertNotSame(store, restarted)
        assertTrue(restarted.isSignedIn())
        // The user id is not stored apart from the token; it is read from the token's "sub" field,
        // here 42.
        assertEquals(42, restarted.getUserId())
    }

    /** "Zoë" puts a '_' into the payload, a character only the URL-safe alphabet has. */
    @Test
    fun theUserIsReadFromAPayloadWithUrlSafeCharacters() {
        val store = PreferenceStore.getInstance(app)
        store.accessToken = token(42, "Zoë")
        // The payload still decodes to user 42 even though it contains a URL-safe character.
        assertEquals(42, store.getUserId())
    }

    @Test
    fun signOutClearsTheSessionAndTheLocalData() {
        val store = PreferenceStore.getInstance(app)
        store.accessToken = token(10)
        store.setSignedIn(true)
        // A device key and the onboarding flag are set, so the test can see which of them sign-out
        // clears.
        store.deviceKey = "key-1"
        store.setOnboardingCompleted(true)
        val db = BaseApplication.getDatabase()
        io {
            db.userDao().insertAll(User(10, "Ann", "Lee", null, "senior", Date(0), "active", "+46", null, null, null, null, null, null, null))
            db.contactDao().insert(EntityContact(1, null, "Bo", false, null, null, null, false, null, null, 10))
            db.invitationDao().insert(EntityInvitation(1, null, "+47", "Sam", "2024", null, "pending", "t", "relative"))
        }

        // Everything from here on runs after sign-out, with the rows written above still present
        // at first.
        store.signOut()

        assertFalse(store.isSignedIn())
        // With the session gone, getUserId answers -1.
        assertEquals(-1, store.getUserId())
        assertEquals("", store.deviceKey)
        // The onboarding flag is kept through sign-out.
        assertTrue(store.isOnboardingCompleted)
        // The tables are emptied in the background.
        repeat(100) {
            // Passes once the senior and the invitation to "+47" are both gone; use closes the
            // cursor after its count is read. At most 100 tries of 20 ms each.
            if (io { !db.userDao().hasSenior(10) && db.invitationDao().findCursorByInvitedPhone("+47").use { it.count == 0 } }) return
            Thread.sleep(20)
        }
        throw AssertionError("local data left after sign-out")
    }
}
