package app.dao

import androidx.lifecycle.LiveData
import app.entity.EntityContact
import io.reactivex.Flowable

/**
 * The contact table; [ContactDaoImpl] holds the generated queries.
 */
interface ContactDao {
    /**
     * Suspends and takes a list; insert below is the blocking vararg form.
     */
    suspend fun insertAll(entities: List<EntityContact>)

    fun insert(vararg contacts: EntityContact)

    fun getContactById(id: Int): Flowable<EntityContact>

    /**
     * Suspends. It removes all of the senior's contacts in one call.
     */
    suspend fun deleteBySeniorId(seniorId: Int)

    /** The senior's own contacts (not those kept only as responders), by name. */
    fun getContactsBySeniorId(seniorId: Int): Flowable<List<EntityContact>>

    /**
     * Emits null when no contact has the id.
     */
    fun observeContactById(id: Int): LiveData<EntityContact?>

    /**
     * Blocking; unlike deleteBySeniorId it does not suspend.
     */
    fun deleteById(id: Int)

    /** Writes the contact's values into the row of its id. */
    fun update(contact: EntityContact)

    /** Empties the table (at sign-out). */
    fun clear()
}
