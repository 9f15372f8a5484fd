package app.contacts

import android.os.Bundle

/**
 * Reads the required int under "contact_id" from a Bundle into a typed value; a bundle without
 * that key throws IllegalArgumentException instead of yielding a default.
 */
data class EditContactFragmentArgs(val contactId: Int) {
    companion object {
        fun fromBundle(bundle: Bundle): EditContactFragmentArgs {
            bundle.classLoader = EditContactFragmentArgs::class.java.classLoader
            val contactId: Int
            if (bundle.containsKey("contact_id")) {
                contactId = bundle.getInt("contact_id")
            } else {
                throw IllegalArgumentException("Required argument \"contact_id\" is missing and does not have an android:defaultValue")
            }

            return EditContactFragmentArgs(contactId)
        }
    }
}
