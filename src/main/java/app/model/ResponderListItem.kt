/*
 * Describes one responder for a senior, with optional relative and contact fields and a required
 * priority.
 */
package app.model

data class ResponderListItem(
    val responderId: Int,
    val seniorId: Int,
    val relativeId: Int?,
    val relativeFirstName: String?,
    val relativeLastName: String?,
    val isAdmin: Boolean?,
    val contactId: Int?,
    val contactName: String?,
    val priority: Int
)
