/*
 * Collects fused location fixes for up to eight minutes and reports the best one so far to a
 * callback, with a Boolean that marks the final report. start clears the collected fixes and
 * pending posts, starts the fetcher, and schedules interim reports at 30 s and 60 s and a final
 * report at 480 s. A fix with accuracy of 20 or less ends everything early and is reported as
 * final. Handler posts and fetcher results both run on the main looper.
 */
package app.location

import android.location.Location
import android.os.Handler
import android.os.Looper
import app.core2.AppLogger
import com.valsalia.apps.mydoro.BaseApplication
import java.util.concurrent.CopyOnWriteArrayList

object LocationUpdater {
    private val handler: Handler = Handler(Looper.getMainLooper())
    private const val FAST_INTERVAL_MILLISECONDS: Long = 30 * 1_000
    private var resultCallback: (Location?, Boolean) -> Unit = { _, _ -> }
    private val fetcher: LocationFetcher = LocationFetcher()
    private val locations: CopyOnWriteArrayList<Location> = CopyOnWriteArrayList<Location>()

    fun start(callback: (Location?, Boolean) -> Unit) {
        resultCallback = callback
        locations.clear()
        // Cancels reports scheduled by an earlier start, so they do not fire during this session.
        handler.removeCallbacksAndMessages(null)

        // updates expire after 9.5 minutes; the final result is delivered after 8 minutes
        fetcher.start(BaseApplication.instance, 570_000L) { location -> handleLocation(location) }
        // These posts capture the callback passed to this start call.
        handler.postDelayed({ deliverInitial(callback) }, FAST_INTERVAL_MILLISECONDS)
        handler.postDelayed({ deliverFallback(callback) }, 2 * FAST_INTERVAL_MILLISECONDS)
        handler.postDelayed({ deliverFinal(callback) }, 480_000L)
    }

    private fun deliverInitial(resultCallback: (Location?, Boolean) -> Unit) {
        resultCallback.invoke(bestLocation(), false)
    }

    private fun deliverFallback(resultCallback: (Location?, Boolean) -> Unit) {
        resultCallback.invoke(bestLocation(), false)
    }

    private fun deliverFinal(resultCallback: (Location?, Boolean) -> Unit) {
        fetcher.stop()
        resultCallback.invoke(bestLocation(), true)
    }

    private fun bestLocation(): Location? {
        return when {
            locations.isEmpty() -> null
            // Sorts the shared list in place by ascending accuracy, so the first element is the
            // tightest fix. For example, radii 40, 25 and 60 leave 25 first.
            locations.size > 1 -> { locations.sortWith(AccuracyComparator); locations[0] }
            else -> locations[0]
        }
    }

    private fun handleLocation(location: Location?) {
        // Fixes without an accuracy value are skipped, because ranking depends on accuracy.
        if (location == null || !location.hasAccuracy()) return
        AppLogger.log("LocationUpdater found location with accuracy ${location.accuracy}")
        locations.addIfAbsent(location)
        // A radius of 20 m or less is good enough: pending reports are cancelled, updates stop,
        // and this fix is reported as final.
        if (location.accuracy <= 20) {
            handler.removeCallbacksAndMessages(null)
            fetcher.stop()
            resultCallback.invoke(location, true)
        }
    }

    private object AccuracyComparator : Comparator<Location> {
        override fun compare(thisLocation: Location, thatLocation: Location): Int =
            thisLocation.accuracy.compareTo(thatLocation.accuracy)
    }
}
