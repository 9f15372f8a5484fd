/*
 * Shows the selected contact's email addresses in a list and, when one is tapped, moves on to the
 * manual add-contact screen with the contact, the phone position chosen earlier and the tapped
 * email's index. onCreate reads the navigation arguments, onCreateView inflates the binding,
 * onViewCreated hands the emails and this fragment, as the selection listener, to the adapter, and
 * onDestroyView drops the binding.
 */
package com.valsalia.apps.mydoro.responder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.valsalia.apps.mydoro.api.models.ApiContact
import com.valsalia.apps.mydoro.api.models.ContactEmail
import app.databinding.ChooseEmailBinding
import app.navigation.NavigationFragment
import app.responder.ChooseEmailAdapter
import app.responder.ResponderChooseEmailDirections
import app.responder.ResponderChooseEmailFragmentArgs

class ResponderChooseEmailFragment : NavigationFragment(), ChooseEmailAdapter.OnEmailSelectedListener {
    private var contact: ApiContact? = null
    /**
     * Index of the phone chosen on the previous screen, passed on unchanged to the next one.
     */
    private var position: Int = 0

    private var binding: ChooseEmailBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val getBinding get() = binding!!

    private var emails: List<ContactEmail> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            val args = ResponderChooseEmailFragmentArgs.fromBundle(it)
            contact = args.selectedContact
            position = args.selectedPhone
            // Requires the selected contact and its email list to be non-null, or the !! throws
            // here.
            emails = args.selectedContact!!.emailList!!
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ChooseEmailBinding.inflate(inflater, container, false)
        return getBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this the fragment holds no views; getBinding throws until the next onCreateView.
        binding = null
    }

    /**
     * index is the position of the tapped entry within emails, as reported by the adapter.
     */
    override fun onEmailSelected(index: Int) {
        navigateToDirections(
            ResponderChooseEmailDirections.actionToAddContactManually(
                contact, position, index
            )
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getBinding.recyclerResponderChooseEmail.adapter = ChooseEmailAdapter(emails, this)
    }
}
