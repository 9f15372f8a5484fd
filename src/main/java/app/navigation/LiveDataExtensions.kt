package app.navigation

import androidx.lifecycle.LiveData

fun <T : Any> LiveData<out T?>.asMediator(): ObservableMediator<T> {
    val mediator = ObservableMediator<T>()
    // forward only non-null values from the source
    mediator.addSource(this) { if (it != null) mediator.value = it }
    return mediator
}
