/*
 * Reads the contact id back out of a navigation arguments bundle under the key contact_id, which
 * is the key ContactDetailFragmentDirections writes.
 */
package app.contacts2

import android.os.Bundle

data class ContactDetailFragmentArgs(val contactId: Int) {

    companion object {

        fun fromBundle(bundle: Bundle): ContactDetailFragmentArgs {
            bundle.classLoader = ContactDetailFragmentArgs::class.java.classLoader
            // A missing key raises an error instead of silently yielding 0, which is what getInt
            // alone would return.
            if (bundle.containsKey("contact_id")) {
                val contactId = bundle.getInt("contact_id")
                return ContactDetailFragmentArgs(contactId)
            } else {
                throw IllegalArgumentException("Required argument \"contact_id\" is missing and does not have an android:defaultValue")
            }
        }
    }
}
