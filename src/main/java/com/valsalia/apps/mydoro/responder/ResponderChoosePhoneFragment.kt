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

class ResponderChoosePhoneFragment : NavigationFragment() {
    private var contact: ApiContact? = null

    private var binding: ChoosePhoneBinding? = null
    /**
     * Throws whenever binding is null.
     */
    private val getBinding get() = binding!!

    private var phones: List<ContactPhone> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            val args = ResponderChoosePhoneFragmentArgs.fromBundle(it)
            contact = args.selectedContact
            // The contact and its phone list must both be present in the arguments, otherwise
            // creating the fragment throws.
            phones = args.selectedContact!!.phoneList!!
        }
    }

    /**
     * Inflates the layout directly from the resource rather than through the binding class.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_choose_phone, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // binding is never assigned in this fragment, so this access throws
        getBinding
    }
}
