/*
 * Shows one responder and lets the user remove them from that role. A CONTACT_ID argument fills
 * the title, first phone number and description from contact details, and a USER_ID argument fills
 * them from the user record and the senior-user relation. The delete button sends
 * updateResponderRole with seniorId, userId and contactId, then pops back to the responders list
 * on success, shows a no-network alert for code 499, or shows a toast for any other failure. While
 * enabledFlag is false, an undismissable snackbar covers the screen.
 */
package com.valsalia.apps.mydoro.responder

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import com.valsalia.apps.mydoro.senior.R
import com.valsalia.apps.mydoro.utils.SnackbarNoSwipeBehavior
import com.google.android.material.snackbar.Snackbar
import app.core2.ModelMapper
import app.databinding.EditResponderBinding
import app.navigation.NavigationFragment
import app.navigation.asMediator
import platform.isAndroid
import app.responder.ResponderViewModel

class EditResponderFragment: NavigationFragment() {
    companion object {
        /**
         * Argument key; when it is missing, the value reads as -1 and the contact lookup is
         * skipped.
         */
        private const val CONTACT_ID = "CONTACT_ID"
    }

    private var binding: EditResponderBinding? = null
    /**
     * Throws a NullPointerException if read before onCreateView has inflated the layout.
     */
    private val requireBinding get() = binding!!
    /**
     * Kept so the no-network snackbar can be dismissed once enabledFlag turns true again.
     */
    private var snackbar: Snackbar? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = EditResponderBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val viewModel = ViewModelProvider(this)[ResponderViewModel::class.java]
        viewModel.enabledFlag.asMediator().observe(viewLifecycleOwner) {
            if(it) snackbar?.dismiss() else {
                snackbar = Snackbar.make(view, R.string.no_network_status_message, Snackbar.LENGTH_INDEFINITE).apply {
                    // do not allow user to dismiss the snackbar until connection is restored
                    behavior = SnackbarNoSwipeBehavior()
                    // change the foreground text color and background color
                    setTextColor(resources.getColor(android.R.color.black, null))
                    setBackgroundTint(resources.getColor(R.color.yellow, null))

                    show()
                }
            }
        }

        // -1 marks an absent contact; the same value is still passed to updateResponderRole on
        // delete.
        val contactId = requireArguments().getInt(CONTACT_ID, -1)
        if (contactId != -1) {
            viewModel.getResponderDetails(contactId).asMediator().observe(viewLifecycleOwner) {contact ->
                if(isAndroid()) {
                    // Depending on isAndroid, the name goes either into the layout's title text or
                    // into the activity title.
                    requireBinding.titleText.text = contact.name
                } else {
                    requireActivity().title = contact.name
                }

                // Only the first phone in the list is shown; a null or empty list leaves the field
                // as it is.
                contact.phoneList.orEmpty().firstOrNull()?.let {
                    requireBinding.phoneNumberText.setText(it.number)
                }

                // Falls back to a placeholder string when the contact has no description.
                requireBinding.descriptionText.setText(contact.description ?: getString(R.string.responders_no_description))
            }
        }

        // Read without a default, so a missing SENIOR_ID gives 0.
        val seniorId = requireArguments().getInt("SENIOR_ID")
        val userId = requireArguments().getInt("USER_ID", -1)
        // If both CONTACT_ID and USER_ID are passed, both sets of observers write the same title,
        // phone and description, and whichever delivers last wins.
        if (userId != -1) {
            viewModel.getResponderStatus(userId).asMediator().observe(viewLifecycleOwner) { user ->
                val name = getString(R.string.full_name, user.firstName, user.lastName)

                if(isAndroid()) {
                    requireBinding.titleText.text = name
                } else {
                    requireActivity().title = name
                }

                // Overwrites the field with the user's own number, so it replaces any contact
                // phone shown earlier.
                requireBinding.phoneNumberText.setText(user.phoneNumber)
            }

            // The description comes from the senior-user relation after mapping through
            // ModelMapper.toRelationInformation.
            viewModel.getResponderPhones(seniorId, userId).asMediator().observe(viewLifecycleOwner) { relation ->
                val information = ModelMapper.toRelationInformation(relation)

                requireBinding.descriptionText.setText(information.description)
            }
        }

        requireBinding.deleteButton.setOnClickListener {
            // The spinner replaces the button while the request runs; INVISIBLE keeps the button's
            // layout space, so the screen does not shift.
            requireBinding.progressBar.visibility = View.VISIBLE
            requireBinding.deleteButton.visibility = View.INVISIBLE

            // Each tap starts a new request with its own observer; ids that were not passed go in
            // as -1 for userId and contactId, or 0 for seniorId.
            viewModel.updateResponderRole(
                seniorId = seniorId, userId = userId, contactId = contactId
            ).asMediator().observe(viewLifecycleOwner) { response ->
                requireBinding.progressBar.visibility = View.INVISIBLE
                requireBinding.deleteButton.visibility = View.VISIBLE

                if(response.isSuccessful) {
                    // On success, leaves this screen through navigatePopUp to R.id.nav_responders.
                    navigatePopUp(R.id.nav_responders)
                } else if(response.code() == 499) {
                    // A response code of 499 gets the no-network alert, whose single OK button
                    // only closes it.
                    AlertDialog.Builder(requireContext())
                        .setTitle(R.string.no_network_alert_title)
                        .setMessage(R.string.no_network_alert_message)
                        .setNeutralButton(R.string.ok, null)
                        .show()
                } else {
                    // Any other failed response gets a generic long toast.
                    Toast.makeText(requireContext(), R.string.text_error_something_went_wrong, Toast.LENGTH_LONG).show()
                }
            }
        }

        if(isAndroid()) {
            // Gives the delete button initial focus, so key navigation starts on it.
            requireBinding.deleteButton.requestFocus()
        }
    }
}
