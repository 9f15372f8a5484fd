/*
 * Tracks whether any network the system reports has internet capability and publishes that as a
 * LiveData Boolean. Callers share one registered callback through reference counting: the first
 * acquire gets the ConnectivityManager, posts the state of the active network and registers the
 * callback, and the last release unregisters it and resets the state. Between those, onAvailable
 * and onLost keep the list of known networks and post a value only when the online result changes.
 */
package app.core2

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.valsalia.apps.mydoro.BaseApplication
import java.util.Collections
import java.util.concurrent.atomic.AtomicInteger

/**
 * Utility class to monitor connectivity.
 */
object NetworkMonitor {
    /**
     * Set by the first acquire and cleared by the last release; hasInternetCapability dereferences
     * it, so it must be set while the callback is registered.
     */
    private var connectivityManager: ConnectivityManager? = null
    private val connectivityLiveData = MutableLiveData<Boolean>()
    private val activeCount = AtomicInteger(0)
    /**
     * The last value posted; null means nothing has been posted since start or the last release,
     * so the next check always posts.
     */
    private var lastOnline: Boolean? = null
    /**
     * Networks reported available and not yet lost; the monitor is online if any one of them has
     * internet capability.
     */
    private val networks = Collections.synchronizedList(mutableListOf<Network>())
    private val callback = object : ConnectivityManager.NetworkCallback() {
        // Capabilities are queried afresh on each call; a network for which none are returned
        // counts as not having internet.
        private fun hasInternetCapability(): Boolean {
            for (network in networks) {
                val networkCapabilities = connectivityManager!!.getNetworkCapabilities(network)
                if (networkCapabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true) {
                    return true
                }
            }

            return false
        }

        override fun onAvailable(network: Network) {
            // Locking serialises the list change, the recheck and the lastOnline comparison, so
            // two callbacks cannot both post from the same stale state.
            synchronized(connectivityLiveData) {
                networks.add(network)
                val online = hasInternetCapability()
                if (online != lastOnline) {
                    lastOnline = online
                    connectivityLiveData.postValue(online)
                }
            }
        }

        override fun onLost(network: Network) {
            synchronized(connectivityLiveData) {
                networks.remove(network)
                val online = hasInternetCapability()
                if (online != lastOnline) {
                    lastOnline = online
                    connectivityLiveData.postValue(online)
                }
            }
        }
    }

    /**
     * Acquire instance of this class and get  a live data object that tells you if the
     * application is online or not.
     *
     * @return the live data
     */
    fun acquire(): LiveData<Boolean> {
        // Only the call that raises the count from 0 to 1 sets up monitoring; later calls just
        // return the shared LiveData.
        synchronized(activeCount) {
            if (activeCount.incrementAndGet() == 1) {
                connectivityManager = BaseApplication.appContext
                    .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                // Seeds the value from the currently active network so observers get a state
                // before any callback arrives.
                val networkCapabilities =
                    connectivityManager!!.getNetworkCapabilities(connectivityManager!!.activeNetwork)
                val hasInternetCapability =
                    networkCapabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
                if (hasInternetCapability != lastOnline) {
                    lastOnline = hasInternetCapability
                    connectivityLiveData.postValue(hasInternetCapability)
                }

                connectivityManager!!.registerNetworkCallback(
                    NetworkRequest.Builder().build(),
                    callback
                )
            }
        }

        return connectivityLiveData
    }

    /**
     * Release the 'connection' from this class.
     */
    fun release() {
        synchronized(activeCount) {
            // With count 2, release drops it to 1; with count 1 it tears down; a count of 0 does
            // nothing. Assigning value directly requires this to run on the main thread.
            val i = activeCount.get()
            when {
                i == 1 -> {
                    activeCount.set(0)
                    connectivityManager!!.unregisterNetworkCallback(callback)
                    connectivityManager = null
                    lastOnline = null
                    connectivityLiveData.value = null
                }
                i > 1 -> {
                    activeCount.decrementAndGet()
                }
            }
        }
    }
}
