package app.dao

import app.entity.EntityDevice
import io.reactivex.Flowable

/**
 * The device table; [DeviceDaoImpl] holds the generated queries.
 */
interface DeviceDao {
    fun insert(vararg devices: EntityDevice)

    /**
     * Devices hang off the user id. Deleting the user removes them through the cascading key.
     */
    fun getDevicesByUserId(userId: Int): Flowable<List<EntityDevice>>
}
