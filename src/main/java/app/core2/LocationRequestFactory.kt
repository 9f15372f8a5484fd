/*
 * Builds a new high-accuracy location request for updates every 1000 ms, accepting them as often
 * as every 500 ms.
 */
package app.core2

import com.google.android.gms.location.LocationRequest

object LocationRequestFactory {
    fun create(): LocationRequest {
        val r = LocationRequest.create()

        r.interval = 1000L
        r.fastestInterval = 500L
        r.priority = LocationRequest.PRIORITY_HIGH_ACCURACY

        return r
    }
}
