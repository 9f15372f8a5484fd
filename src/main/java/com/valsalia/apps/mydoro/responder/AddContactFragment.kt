/*
 * Builds a new responder-only ApiContact from the form, posts it through
 * ResponderViewModel.addResponder, then leaves on success or reports the failure. A picked
 * contact, if there is one, fills the fields only once. It also lends its phone and email type
 * labels to what is sent, while the text in the fields is always what gets sent.
 */
package com.valsalia.apps.mydoro.responder

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import app.core2.PreferenceStore
import app.core2.ValidationState
import app.databinding.AddContactBinding
import app.navigation.NavigationFragment
import app.navigation.asMediator
import app.responder.ResponderViewModel
import com.valsalia.apps.mydoro.api.models.ApiContact
import com.valsalia.apps.mydoro.api.models.ContactEmail
import com.valsalia.apps.mydoro.api.models.ContactPhone
import com.valsalia.apps.mydoro.senior.R

/**
 * The form that adds an outside contact as helper (POST user/{id}/responder/contact). It is
 * filled from `selected_contact` with its `selected_phone` and `selected_email` when the contact
 * was picked from the list, and empty when the helper is typed in.
 */
class AddContactFragment : NavigationFragment() {
    private var binding: AddContactBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that span throws.
     */
    private val getBinding get() = binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = AddContactBinding.inflate(inflater, container, false)
        return getBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val viewModel = ViewModelProvider(this)[ResponderViewModel::class.java]
        val args = requireArguments()
        // Null when the form was opened for typing, in which case phone and email are null too.
        val contact = args.getSerializable("selected_contact") as ApiContact?
        val phone = contact?.phoneList?.getOrNull(args.getInt("selected_phone"))
        // Missing indices read as 0, and getOrNull turns an index past the end of the list into
        // null instead of throwing.
        val email = contact?.emailList?.getOrNull(args.getInt("selected_email"))

        // Runs only on first creation, so after a rotation the restored field text is kept rather
        // than reset to the contact.
        if (savedInstanceState == null && contact != null) {
            getBinding.textEditResponderAddContactName.setText(contact.name)
            // When parsePhoneNumber returns null, for example with no number, the phone field
            // stays empty.
            getBinding.phoneInput.parsePhoneNumber(phone?.number)?.let { (dialCode, number) ->
                getBinding.phoneInput.setSelectedDialCode(dialCode)
                getBinding.phoneInput.nationalNumber = number.toString()
            }
            getBinding.textEditResponderAddContactEmail.setText(email?.emailAddress)
            getBinding.textEditResponderAddContactDescription.setText(contact.description)
        }

        getBinding.addManuallyButton.setOnClickListener {
            val name = getBinding.textEditResponderAddContactName.text.toString().trim()
            getBinding.textLayoutResponderAddContactName.error =
                if (name.isEmpty()) getString(R.string.error_field_required) else null
            // Both checks run before the return, so the name and phone errors show together.
            val phoneValid = getBinding.phoneInput.validateAndShow(true) == ValidationState.Valid
            if (name.isEmpty() || !phoneValid) return@setOnClickListener

            val emailAddress = getBinding.textEditResponderAddContactEmail.text.toString().trim()
            val description = getBinding.textEditResponderAddContactDescription.text.toString().trim()
            // The types come from the picked entries, falling back to "home" and "mobile". A blank
            // email sends an empty list, and a blank description sends null. Only the one number
            // entered is sent.
            val responder = ApiContact(
                id = 0,
                name = name,
                favourite = false,
                emailList = if (emailAddress.isEmpty()) emptyList()
                    else listOf(ContactEmail(email?.emailType ?: "home", emailAddress)),
                phoneList = listOf(
                    ContactPhone(phone?.phoneType ?: "mobile", getBinding.phoneInput.phoneNumber)
                ),
                addressList = emptyList(),
                isResponderOnly = true,
                description = description.ifEmpty { null }
            )

            // The button is hidden while the request runs so it can't be sent twice; INVISIBLE
            // keeps its space in the layout.
            getBinding.spinner.visibility = View.VISIBLE
            getBinding.addManuallyButton.visibility = View.INVISIBLE
            viewModel.addResponder(PreferenceStore.get(requireContext()).getUserId(), responder)
                .asMediator().observe(viewLifecycleOwner) { response ->
                    getBinding.spinner.visibility = View.GONE
                    getBinding.addManuallyButton.visibility = View.VISIBLE
                    if (response.isSuccessful) {
                        // Success returns to nav_responders through navigatePopUp.
                        navigatePopUp(R.id.nav_responders)
                    } else if (response.code() == 499) {
                        // Status 499 gets the no-network dialog; every other failure gets the
                        // generic toast.
                        AlertDialog.Builder(requireContext())
                            .setTitle(R.string.no_network_alert_title)
                            .setMessage(R.string.no_network_alert_message)
                            .setNeutralButton(R.string.ok, null)
                            .show()
                    } else {
                        Toast.makeText(requireContext(), R.string.text_error_something_went_wrong, Toast.LENGTH_LONG).show()
                    }
                }
        }
    }
}
