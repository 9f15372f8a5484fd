/*
 * Pairs a phone number with its type label for a contact.
 */
package app.entity

data class EntityContactPhone(
    val phoneType: String,
    val number: String
)
