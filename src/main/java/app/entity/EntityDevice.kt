/*
 * Identifies a device by key and native id and ties it to userId.
 */
package app.entity

data class EntityDevice(val key: String, val nativeId: String, val name: String, val model: String, val userId: Int)
