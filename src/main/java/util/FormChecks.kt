package util

import android.view.ViewGroup
import android.widget.EditText
import app.core2.ValidationState
import com.google.android.material.textfield.TextInputLayout
import app.core2.isValidEmail as isValidEmailAddress
import app.core2.setEnabledRecursively as setEnabledRecursivelyInGroup
import app.core2.validate as validatePhoneNumber
import app.core2.validateInput as validateLayoutInput

/**
 * The form helpers of app.core2 in the form the sign-in screens call them: plain functions where
 * app.core2 has extensions, and the other way round.
 */
fun isValidEmail(email: String): Boolean = email.isValidEmailAddress()

/**
 * The imports are renamed because these wrappers share the app.core2 names. The aliases make each
 * call here reach app.core2 rather than the wrapper.
 */
fun validateInput(
    layout: TextInputLayout,
    child: EditText,
    vararg testErrorPairs: Pair<(String) -> Boolean, String>,
): Boolean = layout.validateLayoutInput(child, *testErrorPairs)

/** Validates this national number with the given country calling code. */
fun String.validate(countryCodeInt: Int): ValidationState = validatePhoneNumber(this, countryCodeInt)

fun setEnabledRecursively(group: ViewGroup, enabled: Boolean) = group.setEnabledRecursivelyInGroup(enabled)
