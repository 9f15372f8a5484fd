package app.dao

import androidx.lifecycle.LiveData
import app.entity.EntityService

/**
 * The service table; [ServiceDaoImpl] holds the generated queries.
 */
interface ServiceDao {
    /** The senior's 'doro-response' services only. */
    fun getServices(seniorId: Int): LiveData<List<EntityService>>

    /**
     * Returns the row id of the inserted service.
     */
    suspend fun insertService(service: EntityService): Long

    fun insertServices(vararg services: EntityService)

    /**
     * Returns the number of rows deleted. It is 0 when no service had the id.
     */
    suspend fun deleteById(id: Int): Int
}
