/*
 * Enables or disables every EditText and Spinner inside a view tree, and shows a ValidationState
 * on a TextInputLayout by clearing the error or setting the referenced string. The object forwards
 * to the extension for callers that use the object form.
 */
package app.core2

import android.view.ViewGroup
import android.widget.EditText
import android.widget.Spinner
import com.google.android.material.textfield.TextInputLayout

fun ViewGroup.setEnabledRecursively(enabled: Boolean) {
    applyEnabledState(enabled, this)
}

private fun applyEnabledState(
    enabled: Boolean,
    elt: ViewGroup,
) {
    for (i in 0 until elt.childCount) {
        val child = elt.getChildAt(i)

        // Only these two view types change state; the containers themselves and other controls
        // keep theirs.
        if (child is EditText || child is Spinner) {
            child.isEnabled = enabled
        }
        if (child is ViewGroup) {
            // Recurses into nested groups so fields at any depth are reached.
            applyEnabledState(enabled, child)
        }
    }
}

fun TextInputLayout.applyValidationState(state: ValidationState) {
    when (state) {
        is ValidationState.Valid -> {
            error = null
            isErrorEnabled = false
        }

        is ValidationState.Invalid -> {
            // The resource id is resolved with the layout's own context.
            error = context.getString(state.resourcesId)
            isErrorEnabled = true
        }
    }
}

/** The form screens call the validation display through this name. */
object ViewStateUtils {
    fun applyValidationState(layout: TextInputLayout, state: ValidationState) = layout.applyValidationState(state)
}
