/*
 * Appends one delete-account item to the list passed to submitItems.
 */
package app.personalinfo

import app.personalinfo.PersonalInformationItem.DeleteAccount as DeleteAccountItem

class DeleteAccountItemProvider : PersonalInformationViewModel() {

    override fun submitItems(items: MutableList<PersonalInformationItem>) {
        items += DeleteAccountItem()
    }

}
