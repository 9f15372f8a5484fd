/*
 * Checks the Room database the app uses, writing rows through its DAOs and reading them back. Each
 * test starts from a reset app and the database the application hands out, seeds a senior with id
 * SENIOR, and then writes contacts, responders, relations, services or invitations. Synchronous
 * DAO calls go through io on one worker thread. Observable and LiveData queries are read on the
 * test thread, through blockingFirst or await. The assertions cover query filters and sort order,
 * how nested lists round-trip, and which rows survive a replace or a cascading delete.
 */
package data

import android.os.Looper
import androidx.lifecycle.LiveData
import app.entity.EntityContact
import app.entity.EntityContactAddress
import app.entity.EntityContactEmail
import app.entity.EntityContactPhone
import app.entity.EntityInvitation
import app.entity.EntityResponder
import app.entity.EntityService
import app.model.User
import com.valsalia.apps.mydoro.BaseApplication
import com.valsalia.apps.mydoro.db.AppDatabase
import entity.UserRelation
import kotlinx.coroutines.runBlocking
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Date
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import testutil.AppState

/** The Room database and its DAOs, as the jobs write and read the rows. */
@RunWith(RobolectricTestRunner::class)
class DataLayerTest {
    /**
     * Set again before every test, so each test works on the database of the freshly reset app.
     */
    private lateinit var db: AppDatabase

    @Before
    fun openTheAppsDatabase() {
        // The reset comes first, so the database fetched next belongs to the app state this test
        // starts from.
        AppState.reset(RuntimeEnvironment.getApplication())
        db = BaseApplication.getDatabase()
    }

    /**
     * The phone number is built from the id, so each user gets a distinct one: id 20 gives
     * "+467000020".
     */
    private fun user(id: Int, first: String, type: String = "relative") =
        User(id, first, "Lee", null, type, Date(1000), "active", "+4670000$id", "Street 1", null, "Lund", null, null, null, null)

    private fun relation(relativeId: Int, admin: Int) = UserRelation(relativeId, SENIOR, admin, 1, 0, 1, 1, null)

    /**
     * Each contact carries one email, one phone and one address, and the phone number is "07"
     * followed by the id, so contact 2 has "072".
     */
    private fun contact(id: Int, name: String, responderOnly: Boolean = false) = EntityContact(
        id, null, name, false, listOf(EntityContactEmail("work", "$name@mail.test")),
        listOf(EntityContactPhone("mobile", "07$id")), listOf(EntityContactAddress("Road $id", "22100", "Lund")),
        responderOnly, null, Date(2000), SENIOR
    )

    /** Room refuses the main thread, which is the test's thread here. */
    private fun <T> io(block: () -> T): T = worker.submit(Callable(block)).get()
    /**
     * Being a single thread, it runs every io block in the order the test submits them.
     */
    private val worker = Executors.newSingleThreadExecutor()

    /** Waits for the database's background query, then runs the main looper until the value arrives. */
    private fun <T> LiveData<T>.await(): T {
        // An empty observer makes the LiveData active, which is what starts Room's query; without
        // it value would stay null.
        observeForever { }
        // At most 200 rounds of 10 ms, about two seconds, before the test fails with "no value".
        repeat(200) {
            // Runs the main looper, which delivers a value the background query has posted.
            shadowOf(Looper.getMainLooper()).idle()
            value?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("no value")
    }

    @Test
    fun contactsKeepTheirPhonesEmailsAndAddresses() {
        io { db.userDao().insertAll(user(SENIOR, "Ann", "senior")) }
        runBlocking {
            db.contactDao.insertAll(listOf(contact(2, "bob"), contact(1, "Alice"), contact(3, "Carl", responderOnly = true)))
        }
        io { db.contactDao().insert(EntityContact(4, 9, "Dan", true, null, null, null, false, null, null, SENIOR)) }

        // blockingFirst waits for the first emission of Room's observable query, which runs off
        // the test thread, so this read needs no io wrapper.
        val contacts = db.contactDao().getContactsBySeniorId(SENIOR).blockingFirst()

        // Responder-only contacts are left out; names sort without regard to case.
        assertEquals(listOf("Alice", "bob", "Dan"), contacts.map { it.name })
        // Comparing the whole entity shows that the nested email, phone and address lists come
        // back equal to what was written.
        assertEquals(contact(1, "Alice"), contacts[0])
        // Lists stored as null read back empty.
        assertEquals(emptyList<EntityContactPhone>(), contacts[2].phoneList)
        // Contact 2 was stored with phone "072", so its first number starts with "07".
        assertEquals("07", db.contactDao().getContactById(2).blockingFirst().phoneList!![0].number.take(2))
    }

    @Test
    fun respondersComeInPriorityOrderWithTheirNames() {
        io { db.userDao().insertAll(user(SENIOR, "Ann", "senior"), user(20, "Rita"), user(21, "Rolf")) }
        // Relative 20 is linked as an admin and 21 is not; isAdmin is later read for Rita from
        // this.
        io { db.userRelationDao().insertRelations(relation(20, admin = 1), relation(21, admin = 0)) }
        io { db.contactDao().insert(contact(5, "Doctor", responderOnly = true)) }
        runBlocking {
            // The contact-based responder carries 1 in the fourth field and the one on relative 20
            // carries 2, and the expected order, Doctor then Rita, follows that value.
            db.responderDao.insertAll(
                listOf(EntityResponder(1, 20, null, 2, SENIOR), EntityResponder(2, null, 5, 1, SENIOR))
            )
        }

        val responders = db.responderDao().getResponders(SENIOR).await()
        // A responder built on a contact has contactName; one built on a relative falls back to
        // the relative's first name.
        assertEquals(listOf("Doctor", "Rita"), responders.map { it.contactName ?: it.relativeFirstName })
        assertEquals(true, responders[1].isAdmin)
        // Only relative 21 comes back, the one that is not yet a responder.
        assertEquals(listOf(21), db.responderDao().getRelatives(SENIOR).await().map { it.relativeId })
        // The alarm's fallback reads the relatives once and completes.
        assertEquals(listOf("Rita"), io { db.userDao().getResponders(SENIOR).test().values() }.single().map { it.firstName })
        // assertComplete shows the query emits once and ends instead of staying open for later
        // changes.
        io { db.userDao().getAdmins(SENIOR).test().assertComplete() }
        assertEquals("Rita", io { db.userDao().getAdmins(SENIOR).blockingFirst() }.single().firstName)

        // Removing the relation cascades to the responder built on it.
        io { db.userRelationDao().deleteRelation(SENIOR, 20) }
        // Only the responder on contact 5 is left once relation 20 is deleted.
        assertEquals(listOf(5), db.responderDao().getResponders(SENIOR).await().map { it.contactId })
    }

    @Test
    fun updatingAUserKeepsTheRowsThatReferToIt() {
        io { db.userDao().insertAll(user(SENIOR, "Ann", "senior")) }
        io { db.contactDao().insert(contact(1, "Alice")) }
        // A second insert with the same id renames the senior. The next two assertions check that
        // the contact tied to that senior is still there afterwards.
        io { db.userDao().insertAll(user(SENIOR, "Anna", "senior")) }

        assertEquals("Anna", io { db.userDao().getUserById(SENIOR).blockingGet() }.firstName)
        assertEquals(1, db.contactDao().getContactsBySeniorId(SENIOR).blockingFirst().size)
        assertTrue(io { db.userDao().hasSenior(SENIOR) })
    }

    @Test
    fun onlyTheResponseServiceIsListed() {
        io { db.userDao().insertAll(user(SENIOR, "Ann", "senior")) }
        fun service(id: Int, name: String) =
            EntityService(id, 7, name, "9", "12", Date(0), Date(5000), "active", SENIOR, null)
        // Both services belong to the senior, but the listing below is expected to return only
        // service 1.
        io { db.serviceDao().insertServices(service(1, "doro-response"), service(2, "other")) }

        assertEquals(listOf(1), db.serviceDao().getServices(SENIOR).await().map { it.id })
        // deleteById answers the number of rows removed, here the one service.
        assertEquals(1, runBlocking { db.serviceDao().deleteById(1) })
        assertEquals(0, db.serviceDao().getServices(SENIOR).await().size)
    }

    @Test
    fun invitationsSentAndReceived() {
        fun invitation(id: Int, phone: String, from: User?) =
            EntityInvitation(id, null, phone, "Sam", "2024-01-01", from, "pending", "t$id", "relative")
        // Invitation 1 comes from the senior, 2 is sent to "+222" and has no sender, and 3 comes
        // from user 30 to another phone.
        io { db.invitationDao().insert(invitation(1, "+111", user(SENIOR, "Ann", "senior")), invitation(2, "+222", null), invitation(3, "+333", user(30, "Eve"))) }

        // The query matches invitations sent by SENIOR or sent to "+222", so ids 1 and 2 match and
        // 3 does not; they are sorted because the order is not part of the check.
        val pending = db.invitationDao().observeByUserIdOrInvitedPhone(SENIOR, "+222").await()
        assertEquals(listOf(1, 2), pending.map { it.id }.sorted())
        // The sending user is stored inside the invitation and reads back with its first name.
        assertEquals("Ann", pending.first { it.id == 1 }.user!!.firstName)

        // Invitation 1 was sent to "+111", so it is the only one removed.
        runBlocking { db.invitationDao().deleteByPhone("+111") }
        assertEquals(listOf(2), db.invitationDao().observeByUserIdOrInvitedPhone(SENIOR, "+222").await().map { it.id })
    }

    private companion object {
        /**
         * The senior's user id, which every test's rows refer to.
         */
        const val SENIOR = 10
    }
}
