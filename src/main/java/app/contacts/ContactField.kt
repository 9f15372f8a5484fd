package app.contacts

/**
 * Used by the [ContactFieldAdapter] to transport data to the user interface (text field).
 */
open class ContactField(
    var value: String?,
    var type: String
)
