package app.dao

import app.entity.EntityDeviceStatus

/**
 * The devicestatus table; [DeviceStatusDaoImpl] holds the generated queries.
 */
interface DeviceStatusDao {
    /**
     * Takes varargs; a list is passed spread, as *list.toTypedArray().
     */
    fun insert(vararg deviceStatuses: EntityDeviceStatus)
}
