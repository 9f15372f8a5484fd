package app.core2

import android.content.Context
import androidx.work.WorkManager

/**
 * Runs at sign-out: work queued for the signed-out account (responder syncs, status uploads, alarm
 * location updates) must not run afterwards with no session.
 */
object SessionCleanup {
    fun perform(context: Context) {
        WorkManager.getInstance(context).cancelAllWork()
    }
}
