/*
 * Describes an invitation sent by email or phone, with its status, token and user type.
 */
package app.entity

/**
 * wasSeen is the only mutable field and starts false.
 */
data class EntityInvitation(
    val id: Int,
    val invitedUserEmail: String?,
    val invitedUserPhone: String?,
    val invitedUserName: String?,
    val created: String,
    val user: User2?,
    val status: String,
    val token: String,
    val userType: String,
    var wasSeen: Boolean = false
)
