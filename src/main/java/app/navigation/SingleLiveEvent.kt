/*
 * Delivers each set or posted value at most once: setValue and postValue raise a shared pending
 * flag, and the first wrapped observer that receives the value clears it.
 */
package app.navigation

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.core2.AppLogger
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A lifecycle-aware observable that sends a single event.
 *
 * Note that only one observer is going to be notified of changes.
 */
open class SingleLiveEvent<T> : MutableLiveData<T>() {

    private val pending = AtomicBoolean(false)

    private fun notifyIfPending(observer: Observer<in T>, value: T) {
        // The flag is shared rather than kept per observer, so with several observers only the one
        // that runs first gets the value.
        if (pending.compareAndSet(true, false)) {
            observer.onChanged(value)
        }
    }

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        if (hasObservers()) {
            AppLogger.logWarning(
                "SingleLiveData: Multiple observers registered but only one will be notified of changes."
            )
        }

        super.observe(
            /* owner = */ owner,
            /* observer = */ Observer {
                notifyIfPending(observer, it)
            }
        )
    }

    /**
     * Goes through setValue, so active observers receive null as a new event.
     */
    fun clearValue() {
        value = null
    }

    override fun setValue(value: T?) {
        pending.set(true)
        super.setValue(value)
    }

    override fun postValue(value: T?) {
        pending.set(true)
        super.postValue(value)
    }
}
