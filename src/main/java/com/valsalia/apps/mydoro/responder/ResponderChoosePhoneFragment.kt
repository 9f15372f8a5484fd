/*
 * Lists the selected contact's phone numbers and, on a tap, routes to the next step of adding that
 * contact. onCreate reads the contact and its phones from the navigation arguments, onViewCreated
 * gives the phones to the adapter together with onPhoneSelected as the tap callback, and
 * onPhoneSelected chooses between the email-choice screen and the add-contact form based on how
 * many email addresses the contact has.
 */
package com.valsalia.apps.mydoro.responder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.valsalia.apps.mydoro.api.models.ApiContact
import com.valsalia.apps.mydoro.api.models.ContactPhone
import com.valsalia.apps.mydoro.senior.R
import databinding.ChoosePhoneBinding
import app.navigation.NavigationFragment
import app.responder.ResponderChoosePhoneFragmentArgs
import app.responder.ChoosePhoneAdapter
import app.responder.ContactFragmentDirections

class ResponderChoosePhoneFragment : NavigationFragment() {
    private var contact: ApiContact? = null

    private var binding: ChoosePhoneBinding? = null
    /**
     * Valid only while the view exists; reading it before onCreateView throws.
     */
    private val getBinding get() = binding!!

    private var phones: List<ContactPhone> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            val args = ResponderChoosePhoneFragmentArgs.fromBundle(it)
            contact = args.selectedContact
            // Requires the selected contact and its phone list to be non-null, or the !! throws
            // here.
            phones = args.selectedContact!!.phoneList!!
        }
    }

    /**
     * Inflates the layout through the binding class and keeps the binding for the view's life.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ChoosePhoneBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter calls back with the tapped phone's index in phones.
        getBinding.recyclerResponderChoosePhone.adapter = ChoosePhoneAdapter(phones, ::onPhoneSelected)
    }

    /**
     * The chosen number goes on to the email choice when the contact has several addresses, else
     * straight to the form.
     */
    private fun onPhoneSelected(index: Int) {
        // A missing email list counts as empty, so with two or more emails the user picks one
        // next; with zero or one the form opens with email index 0, which is the only address when
        // there is one.
        val directions = if (contact?.emailList.orEmpty().size > 1) {
            ContactFragmentDirections.actionContactListToChooseEmailFragment(contact, index)
        } else {
            ContactFragmentDirections.actionContactsToAddContactManually(contact, index, 0)
        }
        // Navigates by the action id and its argument bundle taken from the generated directions.
        navigateToFragment(directions.actionId, directions.arguments)
    }
}
