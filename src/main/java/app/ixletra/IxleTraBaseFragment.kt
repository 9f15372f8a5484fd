/*
 * Base for screens that confirm and carry out removing a relative. When the view model's
 * navigationEvent fires, a dialog asks for confirmation. Its positive button first calls the
 * subclass's dismissDialog and then passes the relation to viewModel.deleteRelation. A
 * relativeSubscriberEvent instead shows a toast and calls the subclass's onRelativeSubscriber.
 */
package app.ixletra

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import app.navigation.ToolbarFragment
import app.navigation.observeNonNull
import app.navigation.observeWithOwner
import com.valsalia.apps.mydoro.api.models.RelationInformation
import com.valsalia.apps.mydoro.custom.EnhancedDialog
import com.valsalia.apps.mydoro.senior.R

abstract class IxleTraBaseFragment : ToolbarFragment() {

	/**
	 * Supplied by each subclass and read in onViewCreated, so it must be usable by the time the
	 * view exists.
	 */
	abstract val viewModel: IxleTraViewModel

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		viewModel.navigationEvent.observeNonNull(this) {
			showDeleteConfirmation(it.relation, it.user.name)
		}

		viewModel.relativeSubscriberEvent.observeWithOwner(this) {
			showToast(R.string.relative_is_subscriber)
			onRelativeSubscriber()
		}
	}

	abstract fun onRelativeSubscriber()

	fun showDeleteConfirmation(relationInformation: RelationInformation, relativeName: String) {
		EnhancedDialog(requireActivity())
			.setTitleText(getString(R.string.title_ixletra_delete_member))
			.setMessageText(getString(R.string.text_dialog_ixletra_confirm_delete, relativeName))
			.setPositiveButtonText(
				getString(R.string.button_dialog_ixletra_delete_yes),
				ContextCompat.getColor(requireContext(), R.color.crimson)
			) {
				dismissDialog()
				viewModel.deleteRelation(relationInformation)
			}
			.setNeutralButton(android.R.string.no)
			.show()
	}

	abstract fun dismissDialog()
}
