package data

import android.app.Application
import androidx.room.Room
import app.entity.EntityContact
import app.entity.EntityContactPhone
import app.model.User
import com.valsalia.apps.mydoro.db.AppDatabase
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.Date

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ScratchDaoTest {
    @Test
    fun opens() {
        val app = RuntimeEnvironment.getApplication()
        val db = Room.databaseBuilder(app, AppDatabase::class.java, "x.db").allowMainThreadQueries().build()
        db.userDao().insertAll(User(7, "Ann", "Lee", null, "senior", Date(5), "active", "+46", null, null, null, null, null, null, null))
        db.contactDao().insert(EntityContact(1, null, "Bob", true, null, listOf(EntityContactPhone("mobile", "123")), null, false, null, null, 7))
        val c = db.contactDao().getContactsBySeniorId(7).blockingFirst()
        assertEquals("123", c[0].phoneList!![0].number)
        assertEquals("Ann", db.userDao().getUserById(7).blockingGet().firstName)
        assertEquals("Ann", db.userDao().getUser(7).blockingFirst().firstName)
    }
}
