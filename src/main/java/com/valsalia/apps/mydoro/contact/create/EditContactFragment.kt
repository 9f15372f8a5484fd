/*
 * Reuses the create form to edit an existing contact. It loads the contact named in the navigation
 * arguments, fills the form from the loaded entity and sends an update request instead of a
 * create. observeViewModel first runs the parent's save and error observers, then sets the title,
 * starts the load and fills the fields when the contact arrives.
 */
package com.valsalia.apps.mydoro.contact.create

import com.valsalia.apps.mydoro.api.models.ApiContact
import com.valsalia.apps.mydoro.senior.R
import app.contacts.ContactField
import app.contacts.EditContactFragmentArgs
import app.entity.EntityContact
import app.navigation.observeNonNull

class EditContactFragment : CreateContactFragment() {

    override val successMessage: Int = R.string.contact_updated

    override fun saveContact(contact: ApiContact, seniorId: Int) {
        viewModel.updateContact(seniorId, contact)
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // The contact screen before this one left the title empty.
        requireActivity().title = getString(R.string.label_edit_contact)
        val contactId = arguments?.let {
            EditContactFragmentArgs.fromBundle(it).contactId
        }
        // If there are no arguments, no load starts and the form stays empty.
        contactId?.let { viewModel.loadContact(it) }
        viewModel.getContact().observeNonNull(this) { populateFields(it) }
    }

    private fun populateFields(contact: EntityContact) {
        binding.editNameContact.setText(contact.name)
        binding.descriptionEdit.setText(contact.description)
        // Only the first address is shown, to match the single address form; a null or empty list
        // leaves those fields blank.
        contact.addressList
            ?.takeIf { it.isNotEmpty() }
            ?.first()
            ?.let { address ->
                binding.itemAddressEditText.inputAddressText.setText(address.street)
                binding.itemAddressEditText.inputCityText.setText(address.city)
                binding.itemAddressEditText.inputZipText.setText(address.zipCode)
            }
        // A null list leaves that adapter unchanged; otherwise replaceItems swaps in one
        // ContactField per stored phone or email.
        contact.phoneList2?.let { phones -> phoneAdapter.replaceItems(phones.map { ContactField(it.number, it.phoneType) }) }
        contact.emailList?.let { emails -> emailAdapter.replaceItems(emails.map { ContactField(it.emailAddress, it.emailType) }) }
    }
}
