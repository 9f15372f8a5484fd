/*
 * Holds an optional street, zip code and city for a contact.
 */
package app.entity

data class EntityContactAddress(
    val street: String?,
    val zipCode: String?,
    val city: String?
)
