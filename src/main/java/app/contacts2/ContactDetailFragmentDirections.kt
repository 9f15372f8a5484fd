/*
 * Builds the navigation step from the contact detail screen to the edit screen: the action id,
 * plus a bundle holding the contact id under contact_id.
 */
package app.contacts2

import androidx.navigation.NavDirections
import android.os.Bundle
import com.valsalia.apps.mydoro.senior.R

class ContactDetailFragmentDirections {

    companion object {

        fun actionContactDetailToEditContact(contactId: Int): NavDirections = ActionContactDetailToEditContact(contactId)
    }

    /**
     * As a data class, two actions with the same contactId compare equal.
     */
    private data class ActionContactDetailToEditContact(val contactId: Int) : NavDirections {

        override fun getActionId(): Int = R.id.action_contact_detail_to_edit_contact

        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putInt("contact_id", contactId)
            return result
        }
    }
}
