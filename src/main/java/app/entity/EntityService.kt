/*
 * Records a service bought for a senior, with its creation and expiry dates and status.
 */
package app.entity

import java.util.Date

data class EntityService(
    val id: Int,
    val serviceId: Int,
    val name: String,
    val price: String?,
    val validity: String?,
    val created: Date,
    val expires: Date,
    val status: String,
    val seniorId: Int,
    val buyerId: Int?
) {
    /**
     * A named companion with no members, reachable as EntityService.DEFAULT.
     */
    companion object DEFAULT
}
