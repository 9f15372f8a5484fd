/*
 * Collects a ViewModel subclass's Rx subscriptions, through the chainable extension or the plain
 * method, and clears them all in onCleared so none outlive the ViewModel.
 */
package app.navigation

import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

abstract class DisposableViewModel : ViewModel() {

    private val disposables = CompositeDisposable()

    override fun onCleared() {
        super.onCleared()
        disposables.clear()
    }

    fun Disposable.addDisposable(): Disposable = also { disposables.add(it) }

    fun addDisposable(disposable: Disposable) { disposables.add(disposable) }

}
