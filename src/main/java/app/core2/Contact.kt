/*
 * Holds one address-book entry whose identity is its phone number alone. equals and hashCode look
 * only at phoneNumber, so contacts with different ids, names or emails but the same number are
 * equal and share a slot in sets and maps. The secondary constructors chain, each setting its
 * extra fields after the previous one runs, and fields a constructor does not take keep their
 * defaults.
 */
package app.core2

class Contact(
    val phoneNumber: String 
) {
    /**
     * -1 marks a contact built without an id; only the five-argument constructor sets it.
     */
    var contactId: Long = -1 
        private set
    var firstName: String = "" 
        private set
    var lastName:String = "" 
        private set
    var email: String = "" 
        private set

    constructor(
        firstName: String,
        lastName:String,
        phoneNumber: String,
    ) : this(phoneNumber) {
        this.firstName= firstName
        this.lastName = lastName
    }

    constructor(
        firstName: String,
        lastName:String,
        phoneNumber: String,
        email: String,
    ) : this(
        firstName = firstName,
        lastName = lastName,
        phoneNumber = phoneNumber,
    ) {
        this.email = email
    }

    constructor(
        contactId: Long,
        firstName: String,
        lastName: String,
        phoneNumber: String,
        email: String,
    ) : this(
        firstName = firstName,
        lastName = lastName,
        phoneNumber = phoneNumber,
        email = email,
    ) {

        this.contactId = contactId
    }

    override fun toString(): String {
        // For a contact built from number 555 alone this yields Contact(contactId=-1, firstName=,
        // lastName=, phoneNumber=555, email=).
        var str = ""
        str += javaClass.simpleName + "("
        str += "contactId=$contactId, " 
        str += "firstName=$firstName, " 
        str += "lastName=$lastName, " 
        str += "phoneNumber=$phoneNumber, " 
        str += "email=$email" 
        str += ")"
        return str
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true 
        if (other !is Contact) return false 
        // All parameters within the class described via the constructor are 
        // compared for equality.
        if(this.phoneNumber != other.phoneNumber) return false 
        return true
    }

    override fun hashCode(): Int {
        var result = phoneNumber.hashCode()
        return result
    }


    companion object {
        /**
         * Built once on the first read of empty, then the same instance is returned on every later
         * read.
         */
        private val lazyEmpty = lazy {
            Contact(
                phoneNumber ="",
            )
        }
        val empty: Contact get() = lazyEmpty.value
    }
}
