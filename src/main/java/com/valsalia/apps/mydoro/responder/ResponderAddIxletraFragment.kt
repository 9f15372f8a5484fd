/*
 * Loads the relative's profile and their relation note in two separate requests, each filling its
 * part of the screen when it answers. The button sends one add request through addResponder.
 * Success pops back to the responders list, while failures keep the user on this screen.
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
import app.databinding.FragmentResponderAddIxletraBinding
import app.navigation.NavigationFragment
import app.navigation.asMediator
import app.responder.ResponderViewModel
import com.valsalia.apps.mydoro.senior.R

/**
 * Destination `responder_add_ixletra_fragment`: shows the care-circle relative `RELATIVE_ID`
 * and makes them a helper (PUT user/{id}/responder/user/{relative_id}).
 */
class ResponderAddIxletraFragment : NavigationFragment() {
    private var binding: FragmentResponderAddIxletraBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView.
     */
    private val getBinding get() = binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentResponderAddIxletraBinding.inflate(inflater, container, false)
        return getBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val viewModel = ViewModelProvider(this)[ResponderViewModel::class.java]
        // The signed-in senior's id, used for the note request and the add request.
        val seniorId = PreferenceStore.get(requireContext()).getUserId()
        // A missing RELATIVE_ID reads as 0.
        val relativeId = requireArguments().getInt("RELATIVE_ID")

        // The title becomes the relative's first and last name once the profile arrives.
        viewModel.getResponderStatus(relativeId).asMediator().observe(viewLifecycleOwner) { user ->
            requireActivity().title = getString(R.string.full_name, user.firstName, user.lastName)
            getBinding.phoneNumber.text = user.phoneNumber
        }
        // A null description shows the responders_no_description text.
        viewModel.getResponderPhones(seniorId, relativeId).asMediator().observe(viewLifecycleOwner) { relation ->
            getBinding.noteText.text = relation.description ?: getString(R.string.responders_no_description)
        }

        getBinding.addIxletraButton.setOnClickListener {
            getBinding.spinner.visibility = View.VISIBLE
            // Hiding the button while the request runs stops a second tap; INVISIBLE keeps its
            // space in the layout.
            getBinding.addIxletraButton.visibility = View.INVISIBLE
            viewModel.addResponder(seniorId, relativeId).asMediator().observe(viewLifecycleOwner) { response ->
                getBinding.spinner.visibility = View.INVISIBLE
                getBinding.addIxletraButton.visibility = View.VISIBLE
                if (response.isSuccessful) {
                    // Success pops back to nav_responders.
                    navigatePopUp(R.id.nav_responders)
                } else if (response.code() == 499) {
                    // Status 499 gets the no-network dialog; any other failure gets a generic
                    // toast.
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
