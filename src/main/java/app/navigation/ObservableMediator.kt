/*
 * Exposes MediatorLiveData under its own name, with no added behaviour.
 */
package app.navigation

import androidx.lifecycle.MediatorLiveData

class ObservableMediator<T : Any?> : MediatorLiveData<T>()
