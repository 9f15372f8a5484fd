package app.core2

import com.valsalia.apps.mydoro.senior.R

/**
 * Validates the given [nationalNumber] and [countryCodeInt] as a phone number.
 *
 * Numbers containing "+" or starting with "00" are rejected, as are numbers whose
 * international form is not 7 to 16 characters long.
 *
 * Normalizes the input before building the full number:
 * - A single leading zero is dropped
 * - Formatting characters matched by `[/\-()N #*.,;]` are stripped
 *
 * @param nationalNumber The number entered by the user, without country code
 * @param countryCodeInt The numeric country calling code
 * @return [ValidationState.Valid] or [ValidationState.Invalid] with a resource message
 */
fun validate(nationalNumber: String, countryCodeInt: Int): ValidationState {
    // The length check uses the normalized international form, while the "+" and "00" checks use
    // the raw input.
    val number = formatInternational(nationalNumber, countryCodeInt)
    return when {
        nationalNumber.contains("+") ->
            ValidationState.Invalid(R.string.error_country_code_not_allowed)
        nationalNumber.startsWith("00") ->
            ValidationState.Invalid(R.string.error_country_code_not_allowed)
        // The length includes "+" and the country code. For example, code 46 with "0701234567"
        // becomes "+46701234567", which is 12 characters.
        number.length !in 7..16 ->
            ValidationState.Invalid(R.string.error_message_invalid_phone_number)
        else -> ValidationState.Valid
    }
}

/**
 * Builds the international form by prefixing "+" and the country calling code.
 */
fun formatInternational(nationalNumber: String, countryCodeInt: Int): String {
    return "+$countryCodeInt${nationalNumber.normalize()}"
}

/**
 * Strips formatting characters and removes a single leading zero from the national number.
 */
fun String.normalize(): String {
    var result = this
    // Drop a leading "0" when it is followed by a non-zero character.
    if (result.length > 1 && result[0] == '0' && result[1] != '0')
        // A leading "00" is kept here, so validate can reject it.
        result = result.substring(1)
    // Stripping happens after the zero check. "0 12" becomes "12", but "(0)12" becomes "012"
    // because its first character is not '0'.
    return Regex("[/\\-()N #*.,;]").replace(result, "")
}
