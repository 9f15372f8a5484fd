/*
 * Lists the senior's relatives from IxleTraViewModel and opens an IxleTraBottomSheet for the
 * tapped one, remembered in actionsSheet. The sheet's admin action calls toggleAdmin: a saved
 * relation closes the sheet, while an error re-enables its admin row and shows an error dialog.
 * The delete action only posts the relative to the view model's navigationEvent. The invite button
 * navigates to the new-relative invitation screen.
 */
package app.ixnefen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.core2.PreferenceStore
import app.databinding.FragmentIxletraBinding
import app.ixletra.IxleTraBaseFragment
import app.navigation.observeNonNull
import app.relatives.RelativesRepository.RelativeRelation2
import app.responder.ErrorDialogHelper
import com.valsalia.apps.mydoro.senior.R

/**
 * The care-circle tab: the senior's relatives, each opening its actions (administrator, remove),
 * and the button that invites one more relative.
 */
class IxleTraFragment : IxleTraBaseFragment() {
    /**
     * Overrides the base fragment's view model with this tab's subclass, which adds the relatives
     * list and the administrator toggle.
     */
    override val viewModel: IxleTraViewModel by lazy {
        ViewModelProvider(this).get(IxleTraViewModel::class.java)
    }
    private var binding: FragmentIxletraBinding? = null
    private var actionsSheet: IxleTraBottomSheet? = null

    override val toolbarTitle get() = getString(R.string.title_fragment_ixletra)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val pageBinding = FragmentIxletraBinding.inflate(inflater, container, false)
        binding = pageBinding
        return pageBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val pageBinding = binding!!
        val adapter = RelativesAdapter(::showActions)
        pageBinding.ixletraInfoList.adapter = adapter
        // The list follows the database for the stored user ID; submitList diffs each new list
        // against the shown one.
        viewModel.observeRelatives(PreferenceStore.get(requireContext()).getUserId())
            .observe(viewLifecycleOwner) { adapter.submitList(it) }
        pageBinding.inviteButton.setOnClickListener {
            navigateToFragment(R.id.new_relative_invitation_fragment)
        }
        // After a saved admin change the sheet closes; its isAdmin was fixed when it opened, so
        // reopening shows the new state.
        viewModel.updatedRelation.observeNonNull(this) { dismissDialog() }
        viewModel.errorMessage.observeNonNull(this) { e ->
            actionsSheet?.showIdle()
            ErrorDialogHelper.showError(requireActivity(), e)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun showActions(item: RelativeRelation2) {
        val sheet = IxleTraBottomSheet()
        // The sheet reads isAdmin while building its view, so the flag must be set before show.
        sheet.isAdmin = item.relation.isAdmin
        sheet.onToggleAdmin = { viewModel.toggleAdmin(item.relation) }
        // Removal is not done here: the relative goes to navigationEvent, and the sheet stays open
        // until dismissDialog runs.
        sheet.onDelete = { viewModel.navigationEvent.value = item }
        actionsSheet = sheet
        sheet.show(childFragmentManager, null)
    }

    override fun onRelativeSubscriber() {
        dismissDialog()
    }

    /**
     * Null-safe, so a call with no sheet open does nothing.
     */
    override fun dismissDialog() {
        actionsSheet?.dismiss()
        actionsSheet = null
    }
}
