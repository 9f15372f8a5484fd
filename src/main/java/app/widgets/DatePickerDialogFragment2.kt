/*
 * Shows a date picker capped at the moment the fragment was created, tints both buttons black once
 * shown, and runs an optional callback after each dismissal. newInstance stores the initial date
 * in the arguments and passes any callback to setDismissCallback. onCreateDialog then adds key and
 * show listeners to the dialog the base class builds.
 */
package app.widgets

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import com.valsalia.apps.mydoro.senior.R
import dialog.date.DatePickerDialog
import java.util.Calendar

class DatePickerDialogFragment2 : DatePickerDialogFragment() {
    companion object {
        fun newInstance(
            year: Int,
            month: Int,
            day: Int,
            dismissCallback: (() -> Unit)? = null
        ) = DatePickerDialogFragment2().apply {
            arguments = Bundle().apply {
                putInt("YEAR", year)
                putInt("DAY", day)
                putInt("MONTH", month)
            }
            dismissCallback?.let {
                setDismissCallback(it)
            }
        }
    }

    /**
     * Taken when the fragment is constructed, so the max date stays fixed at that instant rather
     * than following the clock.
     */
    private val calendar2: Calendar = Calendar.getInstance()
    /**
     * Held only in this field, not in the arguments bundle.
     */
    private var dismissCallback: (() -> Unit)? = null

    fun setDismissCallback(callback: (() -> Unit)?) {
        dismissCallback = callback
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after the base dismissal handling, once for each dismissal.
        dismissCallback?.invoke()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as DatePickerDialog
        dialog.datePicker.setOnClickListener {
            onViewClicked(it)
        }
        dialog.setOnKeyListener { di, keyCode, _ -> clearFocusOnEnter(dialog, di, keyCode) }
        dialog.setOnShowListener {
            tintButtonsOnShow(dialog, di = it)
        }

        dialog.datePicker.maxDate = calendar.timeInMillis

        return dialog
    }

    private fun clearFocusOnEnter(
        dialog: DatePickerDialog,
        di: DialogInterface,
        keyCode: Int
    ): Boolean {
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            dialog.datePicker.clearFocus()
        }
        // Returning false lets Enter still reach the dialog's default key handling after the
        // picker loses focus.
        return false
    }

    private fun tintButtonsOnShow(dialog: DatePickerDialog, di: DialogInterface) {
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
            .setTextColor(requireContext().getColor(R.color.black))
        dialog.getButton(DialogInterface.BUTTON_POSITIVE)
            .setTextColor(requireContext().getColor(R.color.black))
    }

    val calendar get() = calendar2

    @Suppress("UNUSED_PARAMETER")
    private fun onViewClicked(view: View) {
    }
}
