// Stand-in for the phone's Google Play services location (the fused location provider), which
// Robolectric's device doesn't have: the fixes come from Android's own LocationManager (Robolectric's,
// which tests feed with simulated positions).
package host

import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.Resetter

@Implements(FusedLocationProviderClient::class)
class ShadowFusedLocationProviderClient {
    private val locationManager
        get() = RuntimeEnvironment.getApplication().getSystemService(LocationManager::class.java)!!

    @Implementation
    fun requestLocationUpdates(request: LocationRequest, callback: LocationCallback, looper: Looper?): Task<Void> {
        val listener = LocationListener { location -> callback.onLocationResult(LocationResult.create(listOf(location))) }
        listeners.put(callback, listener)?.let(locationManager::removeUpdates)
        // Uses only the GPS provider at fastestInterval; the fused provider would also honour the
        // request's interval and priority, which are ignored here.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, request.fastestInterval, 0f, listener, looper ?: Looper.getMainLooper())
        return Tasks.forResult(null)
    }

    @Implementation
    fun removeLocationUpdates(callback: LocationCallback): Task<Void> {
        listeners.remove(callback)?.let(locationManager::removeUpdates)
        return Tasks.forResult(null)
    }

    companion object {
        private val listeners = mutableMapOf<LocationCallback, LocationListener>()

        @Resetter
        @JvmStatic
        fun reset() = listeners.clear()
    }
}
