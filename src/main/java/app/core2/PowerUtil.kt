/*
 * Keeps process-wide power state in one object: the most recent partial wake lock, which
 * releaseWakeLock releases, and a flag that limits the battery optimization prompt to one open
 * dialog at a time.
 */
package app.core2

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.PowerManager
import android.provider.Settings
import androidx.fragment.app.FragmentActivity
import com.valsalia.apps.mydoro.custom.EnhancedDialog
import com.valsalia.apps.mydoro.senior.R

object PowerUtil {
    private var wakeLock: PowerManager.WakeLock? = null
    private var batteryDialogShown: Boolean = false

    /**
     * Exposed as a static method for Java callers.
     */
    @JvmStatic
    fun setBatteryDialogShown(bool: Boolean) {
        batteryDialogShown = bool
    }

    fun acquireWakeLock(context: Context) {
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        wakeLock = powerManager.newWakeLock(
            PowerManager.PARTIAL_WAKE_LOCK, "com.example.senior:PowerUtil"
        )
        // The one-minute timeout releases the lock by itself if releaseWakeLock is never called.
        wakeLock!!.acquire(60 * 1000L)
    }

    fun releaseWakeLock() {
        // Releasing a lock that is not held, such as one whose timeout has passed, throws, hence
        // the isHeld check.
        if (wakeLock?.isHeld == true) {
            wakeLock?.release()
        }
    }

    fun requestIgnoreBatteryOptimizations(activity: FragmentActivity) {
        val powerManager = activity.getSystemService(Context.POWER_SERVICE) as PowerManager
        val packageName = "com.valsalia.apps.mydoro.senior"
        if (!powerManager.isIgnoringBatteryOptimizations(packageName)) {
            // The flag is set before the dialog shows and cleared when it is dismissed, so
            // repeated calls while the dialog is open return early.
            if (batteryDialogShown) {
                return
            }
            batteryDialogShown = true

            EnhancedDialog(activity)
                .showAlert(R.string.ignore_battery_optimizations_rationale) {
                    val intent = Intent(
                        Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS,
                        Uri.parse("package:$packageName")
                    )
                    activity.startActivity(intent)
                }
                .setOnDismiss { setBatteryDialogShown(false) }
        }
    }
}
