/*
 * Pairs a senior's id with one relative's id, optional names and an optional admin flag.
 */
package app.model

data class NonResponderListItem(
    val seniorId: Int,
    val relativeId: Int,
    val relativeFirstName: String?,
    val relativeLastName: String?,
    val isAdmin: Boolean?
)
