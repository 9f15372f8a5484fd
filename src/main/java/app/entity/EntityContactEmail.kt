/*
 * Pairs an email address with its type label for a contact.
 */
package app.entity

data class EntityContactEmail(
    val emailType: String,
    val emailAddress: String
)
