package core

import android.app.Activity
import android.os.Build
import android.view.WindowManager

/**
 * Lets a screen that must be seen at once (the alarm) come up over the lock screen, turn the display
 * on and keep it on while the screen is shown.
 */
object ToggleItem {
    fun applyTo(activity: Activity) {
        // From API 27 the Activity methods replace the window flags that are deprecated there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            activity.setShowWhenLocked(true)
            activity.setTurnScreenOn(true)
        } else {
            @Suppress("DEPRECATION")
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON)
        }
        // Applied on every version; the display stays on only while this window is visible.
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }
}
