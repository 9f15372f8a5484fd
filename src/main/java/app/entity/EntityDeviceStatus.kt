/*
 * Records one device snapshot: battery, location and optional storage and missed-call counts,
 * linked to a device by deviceKey.
 */
package app.entity

import java.util.Date

/**
 * The id defaults to 0, so it can be built without one.
 */
data class EntityDeviceStatus(
    val id: Int = 0,
    val timestamp: Date,
    val batteryLevel: Double,
    val latitude: Double,
    val longitude: Double,
    val locationAccuracy: String?,
    val storageSize: Int?,
    val freeStorageSize: Int?,
    val missedCalls: Int?,
    val deviceKey: String
)
