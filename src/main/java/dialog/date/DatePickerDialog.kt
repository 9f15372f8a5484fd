/*
 * Wraps an inflated DatePicker in an AlertDialog with OK and Cancel buttons and reports the chosen
 * date to a listener. The public constructors funnel into the private one with a null Calendar.
 * The init block inflates the picker and takes year, month and day from the Calendar when one is
 * given. It also registers the dialog itself as both the picker's change listener and the buttons'
 * click listener. The picker's date is written to and read back from the saved-state Bundle.
 */
package dialog.date

import android.annotation.TargetApi
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.DatePicker
import com.valsalia.apps.mydoro.senior.R
import java.util.Calendar

/**
 * Month follows Calendar numbering, 0 to 11, so March is 2.
 */
class DatePickerDialog private constructor(
        context: Context,
        themeResId: Int,
        private var listener: OnDateSetListener?,
        calendar: Calendar?,
        private var year: Int,
        private var month: Int,
        private var day: Int
) : AlertDialog(context, resolveThemeId(context, themeResId)), DialogInterface.OnClickListener,
        DatePicker.OnDateChangedListener {
    /**
     * Returns the [DatePicker] contained in this dialog.
     *
     * @return the date picker
     */
    val datePicker: DatePicker

    constructor(
            context: Context,
            listener: OnDateSetListener,
            year: Int,
            month: Int,
            day: Int
    ) : this(context, 0, listener, year, month, day)

    constructor(
            context: Context,
            themeResId: Int,
            listener: OnDateSetListener,
            year: Int,
            month: Int,
            day: Int
    ) : this(context, themeResId, listener, null, year, month, day)

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (which) {
            DialogInterface.BUTTON_POSITIVE -> listener?.let {
                // Focus is cleared before the values are read, so a field still being edited loses
                // focus first; with no listener, OK does nothing.
                datePicker.clearFocus()
                it.onDateSet(datePicker, datePicker.year, datePicker.month, datePicker.dayOfMonth)
            }
            DialogInterface.BUTTON_NEGATIVE -> cancel()
        }
    }

    override fun onDateChanged(view: DatePicker, year: Int, month: Int, day: Int) {
        // Re-initialises the picker with the new date and keeps this dialog as its change
        // listener.
        datePicker.init(year, month, day, this)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Keys match onSaveInstanceState; a missing key reads as 0.
        val year = savedInstanceState.getInt("year")
        val month = savedInstanceState.getInt("month")
        val day = savedInstanceState.getInt("day")
        datePicker.init(year, month, day, this)
    }

    override fun onSaveInstanceState(): Bundle {
        val state = super.onSaveInstanceState()
        state.putInt("year", datePicker.year)
        state.putInt("month", datePicker.month)
        state.putInt("day", datePicker.dayOfMonth)
        return state
    }

    /**
     * The callback used to indicate the user is done filling in the date.
     */
    interface OnDateSetListener {
        /**
         * @param view        The view associated with this listener.
         * @param year        The year that was set.
         * @param monthOfYear The month that was set (0-11) for compatibility
         * with [java.util.Calendar].
         * @param dayOfMonth  The day of the month that was set.
         */
        fun onDateSet(view: DatePicker, year: Int, monthOfYear: Int, dayOfMonth: Int)
    }

    companion object {
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        private fun resolveThemeId(context: Context, themeResId: Int): Int {
            var themeId = themeResId
            // A theme of 0 means none was chosen, so the context theme's datePickerDialogTheme
            // attribute is resolved; that attribute exists from API 21, hence TargetApi.
            if (themeId == 0) {
                val outValue = TypedValue()
                context.getTheme().resolveAttribute(android.R.attr.datePickerDialogTheme, outValue,
                        true)
                themeId = outValue.resourceId
            }
            return themeId
        }
    }

    init {
        val themeContext = getContext()
        val inflater = LayoutInflater.from(themeContext)
        // Inflated with a null parent, then set below as the whole dialog content.
        datePicker = inflater.inflate(R.layout.date_picker, null) as DatePicker
        // A Calendar, when given, overrides the year, month and day arguments.
        if (calendar != null) {
            this.year = calendar.get(Calendar.YEAR)
            this.month = calendar.get(Calendar.MONTH)
            this.day = calendar.get(Calendar.DAY_OF_MONTH)
        }
        datePicker.init(this.year, this.month, this.day, this)
        setView(datePicker)
        setButton(DialogInterface.BUTTON_POSITIVE, themeContext.getString(android.R.string.ok), this)
        setButton(DialogInterface.BUTTON_NEGATIVE, themeContext.getString(android.R.string.cancel), this)
    }
}
