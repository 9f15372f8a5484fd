/*
 * Requests high-accuracy fused location updates and passes each batch, reduced to one location, to
 * a caller-supplied function. start builds the request: an interval of 3 s, no faster than 1 s,
 * and an optional expiry of timeoutMs. It then creates the reducing callback and registers it on
 * the main looper only when fine or coarse permission is granted. stop removes that callback.
 * Before the first start, stop does nothing, because the callback is still null and the lateinit
 * client is never touched.
 */
package app.location

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.os.Looper
import android.os.SystemClock
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices

class LocationFetcher {
    private lateinit var fusedLocationClient: FusedLocationProviderClient
    private var locationCallback: LocationCallback? = null
    private var callback: (Location?) -> Unit = {}

    fun stop() {
        if (locationCallback != null) {
            fusedLocationClient.removeLocationUpdates(locationCallback!!)
        }
    }

    @SuppressLint("MissingPermission")
    fun start(context: Context, timeoutMs: Long?, callback: (Location?) -> Unit) {
        this.callback = callback
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(context)
        val locationRequest: LocationRequest = LocationRequest.create().apply {
            interval = 3000
            fastestInterval = 1000
            priority = LocationRequest.PRIORITY_HIGH_ACCURACY
            // With a null timeout no expiration is set on the request here.
            timeoutMs?.let { setExpirationDuration(it) }
        }
        // Replaces the stored callback. A callback registered by an earlier start stays registered
        // unless stop ran first, since stop only removes the current one.
        locationCallback = NearestLocationCallback(callback)

        val canAccessFine = context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED
        val canAccessCoarse = context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED
        val canDoGooglePlayServices = canAccessFine || canAccessCoarse
        // Without either permission nothing is registered, so the consumer is never called.
        if (canDoGooglePlayServices && locationCallback != null) {
            fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback!!, Looper.getMainLooper())
        }
    }

    // basically because onLocationResult can return multiple locations
    private class NearestLocationCallback(
        private val consumer: (Location?) -> Unit
    ) : LocationCallback() {
        /**
         * Reduces a batch to one location. It picks the most accurate fix, meaning the lowest
         * accuracy radius, among fixes taken in the last 60 s. If none qualify, it picks the most
         * accurate fix of the whole batch. An empty batch gives null, and a null result gives no
         * call at all.
         */
        override fun onLocationResult(locationResult: LocationResult?) {
            if (locationResult == null) return
            if (locationResult.locations.size > 0) {
                // only locations found within the last minute
                val recentLocations: List<Location> = locationResult.locations
                    .filter { location ->
                        location.elapsedRealtimeNanos > SystemClock.elapsedRealtimeNanos() - 60 * 1_000_000_000L
                    }
                // Example: a fix 90 s old with accuracy 5 and a fix 10 s old with accuracy 30.
                // Only the second is recent, so 30 is delivered even though 5 is tighter.
                val mostAccurateLocation: Location? = recentLocations.minWithOrNull(
                    compareBy{ it.accuracy }
                )
                if (mostAccurateLocation == null) {
                    val mostAccurateEarlyLocation: Location? = locationResult.locations.minWithOrNull(
                        compareBy{ it.accuracy }
                    )
                    mostAccurateEarlyLocation?.let { consumer.invoke(it) }
                } else consumer.invoke(mostAccurateLocation)
            } else {
                consumer.invoke(null)
            }
        }
    }
}
