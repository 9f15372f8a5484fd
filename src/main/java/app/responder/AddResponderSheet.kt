/*
 * Shows a bottom sheet with two ways to add a responder, manually or from contacts, and reports
 * the choice through two optional callbacks that the host sets before showing it. Each tap runs
 * its callback, if one is set, and then dismisses the dialog. The view binding exists only between
 * onCreateView and onDestroyView.
 */
package app.responder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.databinding.FragmentResponderBottomSheetBinding
import app.platform.isAndroid
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class AddResponderSheet : BottomSheetDialogFragment() {
    /**
     * Non-null only between onCreateView and onDestroyView, so reading getBinding outside that
     * window throws a NullPointerException.
     */
    private var binding: FragmentResponderBottomSheetBinding? = null
    private val getBinding
        get() = binding!!
    var onAddManually:(()->Unit)? = null
    var onAddFromContacts:(()->Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The host's callbacks don't outlive a recreation (a rotation, say): a restored sheet
        // closes, and the add button opens it again.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentResponderBottomSheetBinding.inflate(inflater, container, false)
        getBinding.addManuallyContainer.setOnClickListener {
            onAddManually?.invoke()
            dialog?.dismiss()
        }

        getBinding.addContactContainer.setOnClickListener {
            onAddFromContacts?.invoke()
            dialog?.dismiss()
        }

        return getBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // When isAndroid() holds, initial focus goes to the from-contacts option.
        if (isAndroid()) {
            getBinding.addContactContainer.requestFocus()
        }
    }
}
