/*
 * Holds a link between a relative and a senior, with Int flags and a description.
 */
package entity

/**
 * JvmName keeps the Java getters as getIsAdmin and getIsSubscriber.
 */
data class UserRelation(
    val relativeId: Int,
    val seniorId: Int,
    @get:JvmName("getIsAdmin") val isAdmin: Int,
    val receiveNotices: Int,
    @get:JvmName("getIsSubscriber") val isSubscriber:Int,
    val receiveWarnings:Int,
    val receiveAlarms:Int,
    val description:String?
)
