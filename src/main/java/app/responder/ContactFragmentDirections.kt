/*
 * Builds the navigation actions for the contact screens. Each private data class pairs a fixed
 * destination action id with the arguments it packs into a Bundle. The companion factories are the
 * only way to get one, and they return it typed as NavDirections. A NavController's navigate reads
 * getActionId and getArguments from the result, and because these are data classes, two actions
 * with equal arguments compare equal.
 */
package app.responder

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.valsalia.apps.mydoro.api.models.ApiContact
import com.valsalia.apps.mydoro.senior.R
import java.io.Serializable

/**
 * The private constructor leaves the companion object as the only entry point.
 */
class ContactFragmentDirections private constructor() {
    private data class ActionContactsToAddContactManually(
        val selectedContact: ApiContact? = null,
        val selectedPhone: Int = 0,
        val selectedEmail: Int = 0
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_contacts_to_add_contact_manually

        /**
         * The contact goes under selected_contact as a Parcelable, or else as a Serializable,
         * decided by a runtime check on ApiContact's class; if it is neither, the key is left out.
         * A null contact is stored as a null value under the key. Phone and email go in as ints,
         * each defaulting to 0 when the caller omits it.
         */
        override fun getArguments(): Bundle {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(ApiContact::class.java)) {
                    result.putParcelable("selected_contact", this.selectedContact as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(ApiContact::class.java)) {
                    result.putSerializable("selected_contact",
                            this.selectedContact as Serializable?)
                }
                result.putInt("selected_phone", this.selectedPhone)
                result.putInt("selected_email", this.selectedEmail)
                return result
            }
    }

    private data class ActionContactListToChoosePhoneFragment(
        val selectedContact: ApiContact? = null
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_contact_list_to_choose_phone_fragment

        /**
         * Carries only the contact, packed the same way as in the manual-add action.
         */
        override fun getArguments(): Bundle {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(ApiContact::class.java)) {
                    result.putParcelable("selected_contact", this.selectedContact as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(ApiContact::class.java)) {
                    result.putSerializable("selected_contact",
                            this.selectedContact as Serializable?)
                }
                return result
            }
    }

    private data class ActionContactListToChooseEmailFragment(
        val selectedContact: ApiContact? = null,
        val selectedPhone: Int = 0
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_contact_list_to_choose_email_fragment

        override fun getArguments(): Bundle {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(ApiContact::class.java)) {
                    result.putParcelable("selected_contact", this.selectedContact as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(ApiContact::class.java)) {
                    result.putSerializable("selected_contact",
                            this.selectedContact as Serializable?)
                }
                // Unlike the manual-add action, this one writes no selected_email key.
                result.putInt("selected_phone", this.selectedPhone)
                return result
            }
    }

    companion object {
        fun actionContactsToAddContactManually(
            selectedContact: ApiContact? = null,
            selectedPhone: Int = 0,
            selectedEmail: Int = 0
        ): NavDirections = ActionContactsToAddContactManually(selectedContact, selectedPhone,
                selectedEmail)

        /**
         * This is the only factory without a default, so callers must pass the contact explicitly,
         * even if it is null.
         */
        fun actionContactListToChoosePhoneFragment(selectedContact: ApiContact?): NavDirections =
                ActionContactListToChoosePhoneFragment(selectedContact)

        fun actionContactListToChooseEmailFragment(
            selectedContact: ApiContact? = null,
            selectedPhone: Int = 0
        ): NavDirections = ActionContactListToChooseEmailFragment(selectedContact, selectedPhone)
    }
}
