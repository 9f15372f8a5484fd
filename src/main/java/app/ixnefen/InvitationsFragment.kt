/*
 * Shows the senior's pending invitations in a list fed by InvitationsViewModel and turns taps into
 * the view model's resend, withdraw, accept and decline calls. A tap on a sent invitation opens an
 * InvitationBottomSheet remembered in actionsSheet; a tap on a received one closes that sheet
 * first and asks in a dialog. The view model's answered and error events close the sheet, and an
 * error also shows an error dialog. The binding exists only between onCreateView and
 * onDestroyView.
 */
package app.ixnefen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.core2.PreferenceStore
import app.databinding.PendingInvitationsBinding
import app.navigation.ToolbarFragment
import app.navigation.observeNonNull
import app.navigation.observeWithOwner
import app.responder.ErrorDialogHelper
import com.valsalia.apps.mydoro.custom.EnhancedDialog
import com.valsalia.apps.mydoro.senior.R

/**
 * The invitations tab of the care circle (and destination `nav_pending_invitations`): a sent
 * invitation opens resend / withdraw, a received one asks to accept or decline.
 */
class InvitationsFragment : ToolbarFragment() {
    private val viewModel by lazy { ViewModelProvider(this).get(InvitationsViewModel::class.java) }
    private var binding: PendingInvitationsBinding? = null
    private var actionsSheet: InvitationBottomSheet? = null

    /**
     * Nested inside app.ixletra.IxleTraFragment the page takes the care-circle title; on its own
     * it takes the invitations tab title.
     */
    override val toolbarTitle: String
        get() = getString(
            if (parentFragment is app.ixletra.IxleTraFragment) R.string.title_fragment_ixletra
            else R.string.tab_ixletra_invitations
        )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val pageBinding = PendingInvitationsBinding.inflate(inflater, container, false)
        binding = pageBinding
        return pageBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // onCreateView has just set the binding, so the non-null assertion holds here;
        // onDestroyView clears it again.
        val pageBinding = binding!!
        val appUtil = PreferenceStore.get(requireContext())
        // The senior's ID is read once and captured by both row actions, so every server call
        // below uses it.
        val seniorId = appUtil.getUserId()
        val adapter = InvitationAdapter { item ->
            when (item) {
                is InvitationItem.OutgoingInvitation -> showSentActions(seniorId, item.token)
                is InvitationItem.IncomingInvitation -> askAnswer(seniorId, item)
                else -> Unit
            }
        }
        pageBinding.invitationsRecycler.adapter = adapter
        // The spinner shows until the first list arrives; every emission hides it again.
        pageBinding.progressBar.visibility = View.VISIBLE
        viewModel.observeInvitations(seniorId, appUtil.phone).observe(viewLifecycleOwner) { items ->
            pageBinding.progressBar.visibility = View.GONE
            adapter.submitList(items)
            // The tip and headers alone don't count: a list holding only the tip still shows the
            // empty text.
            val hasInvitations = items.any {
                it is InvitationItem.OutgoingInvitation || it is InvitationItem.IncomingInvitation
            }
            pageBinding.emptyText.visibility = if (hasInvitations) View.GONE else View.VISIBLE
        }
        viewModel.resent.observeWithOwner(this) { R.string.text_invitation_resent.toastShort() }
        // Accept, decline and withdraw all end here; dismissSheet does nothing when no sheet is
        // open, as after a dialog answer.
        viewModel.answered.observeWithOwner(this) { dismissSheet() }
        viewModel.errorMessage.observeNonNull(this) { e ->
            dismissSheet()
            ErrorDialogHelper.showError(requireActivity(), e)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun showSentActions(seniorId: Int, token: String) {
        val sheet = InvitationBottomSheet()
        sheet.onResend = { viewModel.resend(seniorId, token) }
        sheet.onDelete = { viewModel.withdraw(seniorId, token) }
        // Remembered so the answered and error events can close it later; a second tap replaces
        // the reference.
        actionsSheet = sheet
        sheet.show(childFragmentManager, null)
    }

    private fun askAnswer(seniorId: Int, item: InvitationItem.IncomingInvitation) {
        // A sheet still open for a sent invitation is closed before the dialog.
        dismissSheet()
        EnhancedDialog(requireActivity())
            .setTitleText(getString(R.string.title_incoming_invitation, item.user?.fullName ?: item.invitedUserName ?: ""))
            .setPositiveButton(R.string.button_accept_invitation) { viewModel.accept(seniorId, item.token) }
            .setNegativeButton(R.string.button_decline_invitation) { viewModel.decline(seniorId, item.token) }
            .show()
    }

    private fun dismissSheet() {
        actionsSheet?.dismiss()
        actionsSheet = null
    }
}
