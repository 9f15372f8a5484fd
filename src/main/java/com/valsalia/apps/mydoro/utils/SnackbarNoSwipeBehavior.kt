package com.valsalia.apps.mydoro.utils

import android.view.View
import com.google.android.material.snackbar.BaseTransientBottomBar

/**
 * A snackbar behaviour that can't be swiped away, for notices that must stay until the app
 * dismisses them.
 */
class SnackbarNoSwipeBehavior : BaseTransientBottomBar.Behavior() {
    /**
     * False for every view, so only code can dismiss the snackbar.
     */
    override fun canSwipeDismissView(child: View): Boolean = false
}
