package app.core2

import com.google.android.gms.location.LocationRequest

object LocationRequestFactory {
    fun create2(): LocationRequest {
        // Intervals are in milliseconds: 1000 and 500.
        val r = LocationRequest.create()

        r.V0(1000L)
        r.U0(500L)
        r.X0(100)

        return r
    }
}
