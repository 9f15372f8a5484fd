package app.core2

import android.widget.EditText

/** The form helpers of FormUtils.kt under the object name some callers use. */
object FormUtils {
    fun addOnTextChanged(editText: EditText, onChanged: (String) -> Unit) =
        editText.addOnTextChanged(onChanged)
}
