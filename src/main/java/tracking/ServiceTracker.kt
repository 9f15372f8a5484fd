package tracking

import android.app.Service
import java.util.Collections

/** The app's services that are running now: each registers when it starts and unregisters when it ends. */
object ServiceTracker {
    /**
     * Keyed by class, so two instances of one service count once and one unregister removes it.
     * Synchronized for callers on several threads.
     */
    private val running = Collections.synchronizedSet(mutableSetOf<Class<out Service>>())

    fun register(service: Service) {
        running.add(service.javaClass)
    }

    fun unregister(service: Service) {
        running.remove(service.javaClass)
    }
}
