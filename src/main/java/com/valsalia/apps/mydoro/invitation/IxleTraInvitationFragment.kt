package com.valsalia.apps.mydoro.invitation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import app.api.ApiClient
import app.core2.PreferenceStore
import app.core2.ValidationState
import app.core2.toInvitation
import app.databinding.FragmentSmsInvitationConfirmationBinding
import app.navigation.ToolbarFragment
import app.responder.ErrorDialogHelper
import com.google.android.material.textfield.TextInputLayout
import com.valsalia.apps.mydoro.BaseApplication
import com.valsalia.apps.mydoro.api.models.IxleTraInvitationInfo
import com.valsalia.apps.mydoro.senior.R
import invitation.InviteCompleteFragment
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/** The name fields' layouts, as the invite screens call them. */
val FragmentSmsInvitationConfirmationBinding.firstNameLayout: TextInputLayout
    get() = inputFirstName
val FragmentSmsInvitationConfirmationBinding.lastNameLayout: TextInputLayout
    get() = inputLastName

/**
 * Invites a relative into the care circle: first and last name are required and the phone number
 * must be valid; then POST user/{id}/invite/relative sends the SMS invitation, the invite-complete
 * screen follows, and the pending invitation is kept in the database.
 */
abstract class IxleTraInvitationFragment : ToolbarFragment() {
    private var _binding: FragmentSmsInvitationConfirmationBinding? = null
    /**
     * Valid only while the view exists; outside that span the !! throws.
     */
    protected val binding get() = _binding!!
    private var disposable: Disposable? = null

    override val toolbarTitle get() = getString(R.string.button_invite_relative)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSmsInvitationConfirmationBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onViewReady()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops an answer that arrives after the view is gone. The database insert started on
        // success is subscribed separately and is not stopped.
        disposable?.dispose()
        _binding = null
    }

    /** Called once the view is there; subclasses add their field handling. */
    open fun onViewReady() {
        binding.buttonInviteSeniorSms.setOnClickListener { invite() }
    }

    private fun invite() {
        val firstName = binding.editFirstName.text.toString().trim()
        val lastName = binding.editLastName.text.toString().trim()
        // Both names are checked before returning, so every empty field is flagged at once. null
        // clears an error left from an earlier tap.
        binding.firstNameLayout.error = if (firstName.isEmpty()) getString(R.string.error_field_required) else null
        binding.lastNameLayout.error = if (lastName.isEmpty()) getString(R.string.error_field_required) else null
        // The phone is validated even when a name is missing, so its error shows in the same tap.
        val phoneValid = binding.inputPhoneConfirmation.validateAndShow(true) == ValidationState.Valid
        if (firstName.isEmpty() || lastName.isEmpty() || !phoneValid) return

        // The full name is built from first then last name through the full_name string. The same
        // name is sent and shown on the complete screen.
        val name = getString(R.string.full_name, firstName, lastName)
        val info = IxleTraInvitationInfo(binding.inputPhoneConfirmation.phoneNumber, name)
        // Disabled so no second invitation goes out during the request. It is enabled again only
        // on error, because on success the screen moves on.
        binding.buttonInviteSeniorSms.isEnabled = false
        // Replaces the previous subscription, so only the latest request is disposed with the
        // view.
        disposable = ApiClient.service
            .inviteRelative(PreferenceStore.get(requireContext()).getUserId(), info)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ invitation ->
                navigateToFragment(
                    R.id.action_new_relative_invitation_to_invite_complete,
                    bundleOf(InviteCompleteFragment.ARG_INVITED_NAME to name)
                )
                // Kept as pending once the complete screen is up: the main screen, seeing an
                // invitation, leaves that screen in place.
                Completable.fromAction {
                    // Runs on the io scheduler, off the main thread.
                    BaseApplication.getDatabaseLazy().invitationDao().insert(invitation.toInvitation())
                }.subscribeOn(Schedulers.io()).subscribe()
            }, { e ->
                binding.buttonInviteSeniorSms.isEnabled = true
                ErrorDialogHelper.showError(requireActivity(), e)
            })
    }
}
