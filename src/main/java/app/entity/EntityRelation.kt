package app.entity

/**
 * The flags are Int rather than Boolean, so values other than 0 and 1 are not excluded by the
 * type.
 */
data class EntityRelation(
    val relativeId: Int,
    val seniorId: Int,
    val isAdmin: Int,
    val receiveNotices: Int,
    val isSubscriber:Int,
    val receiveWarnings:Int,
    val receiveAlarms:Int,
    val description:String?
)
