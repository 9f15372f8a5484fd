/*
 * Wraps a date picker dialog in a DialogFragment and passes the chosen date to a Kotlin callback
 * as a Date. The start date comes from the YEAR, MONTH and DAY arguments when they are present,
 * and is otherwise today. Dismissing the dialog and destroying its view both clear the callback
 * and the shown flag, so a listener must be set again before each showing.
 */
package app.widgets

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.widget.DatePicker
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import dialog.date.DatePickerDialog
import dialog.date.DatePickerDialog.OnDateSetListener
import java.util.Calendar
import java.util.Date

open class DatePickerDialogFragment : DialogFragment(), OnDateSetListener {

    private var onDateSetListener: ((Date) -> Unit)? = null

    private var calendar: Calendar? = null

    private var shown: Boolean = false

    fun setOnDateSetListener(l: ((Date) -> Unit)?) {
        onDateSetListener = l
    }

    fun isShown(): Boolean {
        return shown
    }

    override fun onDestroyView() {
        super.onDestroyView()

        shown = false
        onDateSetListener = null
    }

    override fun onDateSet(view: DatePicker, year: Int, month: Int, day: Int) {

        // Only year, month and day are set. The returned Date keeps the time of day from when the
        // calendar was created.
        val c = calendar ?: Calendar.getInstance()
        c.set(year, month, day)
        onDateSetListener?.run { invoke(c.time) }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        shown = false
        onDateSetListener = null
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        if (null == calendar) {
            calendar = Calendar.getInstance()
        }

        arguments?.run {
            // The MONTH argument is 1-based while Calendar months are 0-based, so MONTH 3 becomes
            // 2 (March). Missing keys read as 0.
            calendar!!.set(getInt("YEAR"), getInt("MONTH") - 1, getInt("DAY"))
        }

        val c = calendar!!

        return DatePickerDialog(
            requireActivity(), this,
            c.get(Calendar.YEAR),
            c.get(Calendar.MONTH),
            c.get(Calendar.DAY_OF_MONTH)
        )
    }

    override fun show(manager: FragmentManager, tag: String?) {
        super.show(manager, tag)
        // super.show commits the transaction asynchronously, so isShown reports true before the
        // dialog is actually on screen.
        shown = true
    }
}
