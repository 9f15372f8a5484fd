/*
 * Outcome of a field check: valid, or invalid with a string resource.
 */
package app.core2

sealed class ValidationState {
    object Valid : ValidationState()
    data class Invalid(
        val resourcesId: Int,
    ) : ValidationState()
}
