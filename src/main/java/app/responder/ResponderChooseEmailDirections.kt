/*
 * Builds the navigation action from the choose-email screen to manual contact entry. It carries
 * the chosen contact and the selected phone and email indices as Bundle arguments. Callers can
 * only create it through the companion factory, because both the outer constructor and the action
 * class are private.
 */
package app.responder

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavDirections

import com.valsalia.apps.mydoro.api.models.ApiContact
import com.valsalia.apps.mydoro.senior.R

import java.io.Serializable

class ResponderChooseEmailDirections private constructor() {
    private data class ActionToAddContactManually(
        private val selectedContact: ApiContact? = null,
        private val selectedPhone: Int = 0,
        private val selectedEmail: Int = 0
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_choose_email_fragment_to_add_contact_manually

        /**
         * The contact is stored under "selected_contact" as Parcelable if ApiContact implements
         * that interface, otherwise as Serializable. If ApiContact implements neither, the key is
         * left out. Both indices are always written.
         */
        override fun getArguments(): Bundle {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(ApiContact::class.java)) {
                    result.putParcelable("selected_contact", this.selectedContact as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(ApiContact::class.java)) {
                    result.putSerializable("selected_contact", this.selectedContact as Serializable?)
                }

                result.putInt("selected_phone", this.selectedPhone)
                result.putInt("selected_email", this.selectedEmail)
                return result
            }

        override fun toString(): String =
            "ActionChooseEmailFragmentToAddContactManually(selectedContact=" + selectedContact +
                    ", selectedPhone=" + selectedPhone + ", selectedEmail=" + selectedEmail + ")"
    }

    companion object {
        fun actionToAddContactManually(
            selectedContact: ApiContact?,
            selectedPhone: Int,
            selectedEmail: Int
        ): NavDirections = ActionToAddContactManually(selectedContact, selectedPhone, selectedEmail)
    }
}
