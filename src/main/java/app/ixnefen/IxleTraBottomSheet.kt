package app.ixnefen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.databinding.IxleTraBottomSheetBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.valsalia.apps.mydoro.senior.R

/**
 * The actions on one care-circle relative: switch the administrator flag, or remove the relative.
 * The host sets the callbacks and [isAdmin] before showing it.
 */
class IxleTraBottomSheet : BottomSheetDialogFragment() {
    private var binding: IxleTraBottomSheetBinding? = null
    var isAdmin = false
    var onToggleAdmin: (() -> Unit)? = null
    var onDelete: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The host's callbacks and flag don't outlive a recreation (a rotation, say): a restored
        // sheet closes, and the relative's row opens it again.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val sheetBinding = IxleTraBottomSheetBinding.inflate(inflater, container, false)
        binding = sheetBinding
        sheetBinding.adminText.setText(
            if (isAdmin) R.string.text_ixletra_remove_admin else R.string.text_ixletra_make_admin
        )
        // The admin change keeps the sheet up with its progress until the host dismisses it.
        sheetBinding.adminContainer.setOnClickListener {
            sheetBinding.adminProgress.visibility = View.VISIBLE
            sheetBinding.adminContainer.isEnabled = false
            onToggleAdmin?.invoke()
        }
        sheetBinding.deleteContainer.setOnClickListener { onDelete?.invoke() }
        return sheetBinding.root
    }

    /** Ends the admin progress when the change failed, so it can be tried again. */
    fun showIdle() {
        binding?.apply {
            adminProgress.visibility = View.GONE
            adminContainer.isEnabled = true
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
