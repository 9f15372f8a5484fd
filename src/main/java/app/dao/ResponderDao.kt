package app.dao

import androidx.lifecycle.LiveData
import app.entity.EntityResponder
import app.model.NonResponderListItem
import app.model.ResponderListItem

/**
 * The responder table; [ResponderDaoImpl] holds the generated queries.
 */
interface ResponderDao {
    /**
     * Suspends and takes a list, so call it from a coroutine.
     */
    suspend fun insertAll(entities: List<EntityResponder>)

    /**
     * Blocking; it removes the responders of every senior, not just one.
     */
    fun deleteAll()

    /** The senior's relatives that are not responders. */
    fun getRelatives(seniorId: Int): LiveData<List<NonResponderListItem>>

    /**
     * Suspending delete of a single senior's responders.
     */
    suspend fun deleteBySeniorId(seniorId: Int)

    /** The senior's responders, relatives and contacts, in priority order. */
    fun getResponders(seniorId: Int): LiveData<List<ResponderListItem>>
}
