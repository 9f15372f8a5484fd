package app.core2

import android.app.Activity

/**
 * Helpers for the activity that hosts the drawer.
 */
object ActivityHelper {

    /** Asks the activity to rebuild its options menu, so it matches the screen now shown. */
    fun refresh(activity: Activity) {
        // Only marks the menu as stale; the activity rebuilds it before the menu is shown again.
        activity.invalidateOptionsMenu()
    }
}
