/*
 * Checks that a database left at an older schema version is rebuilt when the app opens it. The
 * test resets the app, then writes a raw SQLite file at the app's database path. That file holds
 * version-1001 tables, with first and last name as separate columns on contact and an extra table,
 * and one senior with one contact. It also records 1001 as the database version in the preference
 * store. Opening the database through the application and reading the contact then shows the two
 * name parts merged, the favourite flag kept, and the stored version raised to 1016.
 */
package data

import android.database.sqlite.SQLiteDatabase
import app.core2.PreferenceStore
import com.valsalia.apps.mydoro.BaseApplication
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testutil.AppState
import java.util.concurrent.Executors

/** An older database is rebuilt from the schema asset when the app opens it. */
@RunWith(RobolectricTestRunner::class)
class SchemaMigrationTest {
    @Test
    fun anOlderDatabaseIsRebuiltFromTheAsset() {
        // AppState.reset runs before the file is written, so the app has not yet opened a database
        // of its own at this path.
        val app = RuntimeEnvironment.getApplication()
        AppState.reset(app)
        // Version 1001 kept first and last name on the contact, and had a table since dropped.
        SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("com.valsalia.apps.mydoro.senior.APP_DATABASE"), null).apply {
            execSQL("CREATE TABLE user (id INTEGER NOT NULL PRIMARY KEY, first_name TEXT NOT NULL, last_name TEXT NOT NULL, phone_number TEXT NOT NULL, user_type TEXT NOT NULL, signed_up INTEGER NOT NULL, status TEXT NOT NULL)")
            execSQL("CREATE TABLE contact (id INTEGER NOT NULL PRIMARY KEY, first_name TEXT, last_name TEXT, favourite INTEGER NOT NULL, responder_only INTEGER NOT NULL, senior_id INTEGER NOT NULL)")
            execSQL("CREATE TABLE alert (id INTEGER PRIMARY KEY)")
            execSQL("INSERT INTO user VALUES (10, 'Ann', 'Lee', '+46', 'senior', 0, 'active')")
            execSQL("INSERT INTO contact VALUES (1, 'Bo', 'Ek', 1, 0, 10)")
            // Setting version writes SQLite's user_version, so the file reports 1001 when the app
            // opens it.
            version = 1001
            close()
        }
        // The preference store's copy of the version is set to match the file.
        PreferenceStore.getInstance(app).setDbVersion(1001)

        // The query runs on a worker thread, because Room does not allow it on the test's main
        // thread.
        val contact = Executors.newSingleThreadExecutor().submit<app.entity.EntityContact> {
            BaseApplication.getDatabase().contactDao().getContactsBySeniorId(10).blockingFirst().single()
        }.get()

        // The old first_name "Bo" and last_name "Ek" come back as the single name "Bo Ek".
        assertEquals("Bo Ek", contact.name)
        // The old favourite column held 1, which reads back as true.
        assertEquals(true, contact.favourite)
        // After the open, the stored version is 1016 instead of the 1001 written above.
        assertEquals(1016, PreferenceStore.getInstance(app).getDbVersion())
    }
}
