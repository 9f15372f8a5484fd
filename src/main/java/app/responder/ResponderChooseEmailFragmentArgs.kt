/*
 * Rebuilds the choose-email screen's arguments from a Bundle. It reads "selected_contact" and
 * "selected_phone", the same keys ResponderChooseEmailDirections writes.
 */
package app.responder

import android.os.Bundle
import android.os.Parcelable

import com.valsalia.apps.mydoro.api.models.ApiContact

import java.io.Serializable

data class ResponderChooseEmailFragmentArgs(
    val selectedContact: ApiContact? = null,
    val selectedPhone: Int = 0
) {
    companion object {
        fun fromBundle(bundle: Bundle): ResponderChooseEmailFragmentArgs {
            // Setting the app's class loader first lets the Bundle unmarshal ApiContact.
            bundle.classLoader = ResponderChooseEmailFragmentArgs::class.java.classLoader
            val selectedContact: ApiContact?
            var contact: ApiContact?
            if (bundle.containsKey("selected_contact")) {
                // Throws UnsupportedOperationException only when the key is present and ApiContact
                // implements neither Parcelable nor Serializable. A present key holding null gives
                // a null contact.
                if (!Parcelable::class.java.isAssignableFrom(ApiContact::class.java) && !Serializable::class.java.isAssignableFrom(
                        ApiContact::class.java
                    )
                ) {
                    throw UnsupportedOperationException(
                        "${ApiContact::class.java.name} must implement Parcelable or Serializable or must be an Enum."
                    )
                }

                contact = bundle.get("selected_contact") as ApiContact?
            } else {
                contact = null
            }

            selectedContact = contact
            // A missing phone key gives index 0, the same as the constructor default.
            val selectedPhone = if (bundle.containsKey("selected_phone")) {
                bundle.getInt("selected_phone")
            } else {
                0
            }

            return ResponderChooseEmailFragmentArgs(selectedContact, selectedPhone)
        }
    }
}
