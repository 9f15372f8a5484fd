/*
 * Models the kinds of contact detail: email, phone or postal address, each with mutable isFirst
 * and isLast flags. Unspecified has only isFirst, which is fixed at false.
 */
package app.contacts2

sealed class ContactInfo {
    abstract val isFirst: Boolean

    data class Email(
        val emailType: String,
        val emailAddress: String,
        override var isFirst: Boolean = false,
        var isLast: Boolean = false
    ) : ContactInfo()

    data class Phone(
        val phoneType: String,
        val number: String,
        override var isFirst: Boolean = false,
        var isLast: Boolean = false
    ) : ContactInfo()

    data class Address(
        val street: String,
        val zipCode: String,
        val city: String,
        override var isFirst: Boolean = false,
        var isLast: Boolean = false
    ) : ContactInfo()

    object Unspecified : ContactInfo() {
        override val isFirst: Boolean = false
    }

}
