package app.geo

import android.content.Context
import android.location.Location
import android.os.Handler
import android.os.Looper
import app.location.LocationFetcher

/**
 * The alarm's position fixes, from the app's [LocationFetcher] (Play services' fused location provider):
 * [requestLocation] delivers every fix until [stop]; [fetchLocation] delivers one fix, or null when none
 * came within [FETCH_TIMEOUT_MS], so an alarm waiting for it is still sent.
 */
class LocationHelper(private val context: Context) {
    private val fetcher = LocationFetcher()
    private val handler = Handler(Looper.getMainLooper())

    fun requestLocation(callback: (Location) -> Unit) {
        // Null fixes are dropped, so the callback only ever receives a real location.
        fetcher.start(context, null) { location -> location?.let(callback) }
    }

    fun fetchLocation(callback: (Location?) -> Unit) {
        // The callback runs at most once: the first fix or the timeout wins, and the later one is
        // ignored.
        var delivered = false
        val deliver = { location: Location? ->
            if (!delivered) {
                delivered = true
                // Cancels the pending timeout so it cannot deliver null after a fix.
                handler.removeCallbacksAndMessages(null)
                fetcher.stop()
                callback(location)
            }
        }
        handler.postDelayed({ deliver(null) }, FETCH_TIMEOUT_MS)
        fetcher.start(context, FETCH_TIMEOUT_MS) { location -> if (location != null) deliver(location) }
    }

    fun stop() {
        // Also cancels a pending fetchLocation timeout, so its null delivery never comes after
        // stop.
        handler.removeCallbacksAndMessages(null)
        fetcher.stop()
    }

    companion object {
        const val FETCH_TIMEOUT_MS = 30_000L
    }
}
