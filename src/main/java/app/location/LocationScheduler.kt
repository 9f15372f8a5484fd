package app.location

import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import com.valsalia.apps.mydoro.BaseApplication
import com.valsalia.apps.mydoro.device.UploadStatusRxWorker
import java.util.concurrent.TimeUnit

/**
 * Once background location is allowed, the phone's status, its position among it, is uploaded
 * periodically, so the care circle sees where the senior is without an alarm.
 */
object LocationScheduler {
    fun start() {
        // KEEP leaves existing work under this name untouched, so repeated calls do not restart
        // its schedule.
        WorkManager.getInstance(BaseApplication.appContext).enqueueUniquePeriodicWork(
            "location_scheduler",
            ExistingPeriodicWorkPolicy.KEEP,
            PeriodicWorkRequestBuilder<UploadStatusRxWorker>(15, TimeUnit.MINUTES).build()
        )
    }
}
