package app.ixnefen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.databinding.IxleTraInvitationBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * The actions on one invitation the senior sent: send it again, or withdraw it. The host sets
 * the callbacks before showing it and dismisses it when the action is done.
 */
class InvitationBottomSheet : BottomSheetDialogFragment() {
    var onResend: (() -> Unit)? = null
    var onDelete: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The host's callbacks don't outlive a recreation (a rotation, say): a restored sheet
        // closes, and the invitation's row opens it again.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = IxleTraInvitationBinding.inflate(inflater, container, false)
        binding.resendButton.setOnClickListener {
            onResend?.invoke()
            dismiss()
        }
        binding.deleteInvitationButton.setOnClickListener {
            binding.deleteInvitationProgress.visibility = View.VISIBLE
            binding.deleteInvitationButton.isEnabled = false
            onDelete?.invoke()
        }
        return binding.root
    }
}
