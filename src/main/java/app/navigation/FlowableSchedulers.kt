package app.navigation

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

// The scheduler shorthands of ObservableExtensionsKt for Flowable, as the personal-information
// view model calls them on the stored user.
fun <T> Flowable<T>.subscribeOnIo(): Flowable<T> = subscribeOn(Schedulers.io())
/**
 * Main-thread delivery, so subscribers can touch views and set LiveData values.
 */
fun <T> Flowable<T>.observeOnMainThread(): Flowable<T> = observeOn(AndroidSchedulers.mainThread())
