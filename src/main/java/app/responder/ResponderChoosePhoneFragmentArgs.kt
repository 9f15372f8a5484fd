/*
 * Rebuilds the choose-phone screen's only argument, the optional selected contact, from a Bundle.
 * A missing "selected_contact" key yields null.
 */
package app.responder

import android.os.Bundle
import android.os.Parcelable

import com.valsalia.apps.mydoro.api.models.ApiContact

import java.io.Serializable

data class ResponderChoosePhoneFragmentArgs(
    val selectedContact: ApiContact? = null
) {
    companion object {
        fun fromBundle(bundle: Bundle): ResponderChoosePhoneFragmentArgs {
            // The app's class loader is set first so the Bundle can unmarshal ApiContact.
            bundle.classLoader = ResponderChoosePhoneFragmentArgs::class.java.classLoader
            val selectedContact: ApiContact?
            var contact: ApiContact?
            if (bundle.containsKey("selected_contact")) {
                // The type check runs only when the key exists. It throws
                // UnsupportedOperationException if ApiContact implements neither Parcelable nor
                // Serializable.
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
            return ResponderChoosePhoneFragmentArgs(selectedContact)
        }
    }
}
