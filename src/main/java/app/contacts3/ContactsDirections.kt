/*
 * Builds the navigation action from the contact list to a contact's detail screen, putting the
 * contact's id in a new Bundle under the key contact_id.
 */
package app.contacts3

import android.os.Bundle
import androidx.navigation.NavDirections
import com.valsalia.apps.mydoro.senior.R

class ContactsDirections private constructor() {
    private data class ActionContactsToContactDetail(
        val contactId: Int,
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_contacts_to_contact_detail

        override fun getArguments(): Bundle {
                val result = Bundle()
                result.putInt("contact_id", this.contactId)
                return result
            }
    }

    companion object {
        fun actionContactsToContactDetail(contactId: Int): NavDirections =
            ActionContactsToContactDetail(contactId)
    }
}
