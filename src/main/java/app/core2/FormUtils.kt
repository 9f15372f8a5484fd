/*
 * Small form helpers: a text-change callback for EditText, an email pattern check, a country
 * display name lookup, and TextInputLayout validation that runs caller-supplied checks in order
 * and shows the first failing message.
 */
package app.core2

import android.text.Editable
import android.text.TextWatcher
import android.util.Patterns
import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout
import java.util.Locale

/**
 * Only onTextChanged forwards anything, passing the full current text on every edit; the watcher
 * stays attached for the view's lifetime.
 */
fun EditText.addOnTextChanged(onChanged: (String) -> Unit) {
    addTextChangedListener(
        object : TextWatcher {
            override fun afterTextChanged(s: Editable?) = Unit

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int,
            ) = Unit

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int,
            ) {
                onChanged(s.toString())
            }
        },
    )
}

fun String.isValidEmail(): Boolean =
    Patterns.EMAIL_ADDRESS.matcher(this).matches()

fun getCountryName(countryCode: String): String {
    // The country name is localised to the default locale's language, so "DE" shows in the user's
    // own language rather than in German.
    return Locale(Locale.getDefault().language, countryCode).displayCountry
}

/**
 * Tests run in the order given and stop at the first failure, e.g. a blank check then an email
 * check on "  " shows only the blank message; passing no pairs throws.
 */
fun TextInputLayout.validateInput(
    child: EditText,
    vararg testErrorPairs: Pair<(String) -> Boolean, String>,
): Boolean {
    if (testErrorPairs.isEmpty()) {
        throw IllegalArgumentException()
    }

    // The old error is cleared first, so a passing run leaves the field without an error.
    error = null
    isErrorEnabled = false

    for (pair in testErrorPairs) {
        val test = pair.first
        // Input is trimmed before each test, so leading or trailing spaces never count.
        val input = child.text.toString().trim()
        val isValid = test(input)

        if (!isValid) {
            error = pair.second
            return false
        }
    }

    return true
}
