/*
 * Links a senior to a responder, either a relative or a contact, with a priority.
 */
package app.entity

data class EntityResponder(
    val id: Int,
    val relativeId: Int?,
    val contactId: Int?,
    val priority: Int,
    val seniorId: Int
)
