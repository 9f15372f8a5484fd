/*
 * Lifecycle-aware LiveData observation helpers, plus short RxJava scheduler shortcuts for
 * observing on the main thread and subscribing on the io thread.
 */
package app.navigation

import androidx.lifecycle.LiveData
import androidx.lifecycle.LifecycleOwner
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Removing the owner's observers first means each call replaces every earlier observer this owner
 * had on the LiveData, so only the newest callback runs.
 */
fun <T> LiveData<T>.observeWithOwner(owner: LifecycleOwner, executable: (T) -> Unit) {
    removeObservers(owner)
    observe(owner, { dispatchValue(executable, it)})
}

fun <T> LiveData<T>.observeNonNull(owner: LifecycleOwner, executable: (T) -> Unit) {
    removeObservers(owner)
    observe(owner, { dispatchNonNull(executable, it) })
}

/**
 * The !! throws NullPointerException when the LiveData emits null.
 */
private fun <T> dispatchNonNull(executable: (T) -> Unit, o: T?) { executable(o!!) }
private fun <T> dispatchValue(executable: (T) -> Unit, o: T) { executable(o) }

fun Completable.observeOnMainThread() = observeOn(AndroidSchedulers.mainThread())
fun <T: Any> Maybe<T>.observeOnMainThread() = observeOn(AndroidSchedulers.mainThread())
fun <T> Single<T>.observeOnMainThread() = observeOn(AndroidSchedulers.mainThread())

fun Completable.subscribeOnIo() = subscribeOn(Schedulers.io())
fun <T: Any> Maybe<T>.subscribeOnIo() = subscribeOn(Schedulers.io())
