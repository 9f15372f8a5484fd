package app.data

import androidx.work.WorkManager

/** The signed-in user's pending background work (uploads and fetches), dropped when the user signs out. */
class DataManager private constructor() {
    fun reset() {
        // The no-argument getInstance needs WorkManager to be initialized already. It cancels all
        // of the app's work.
        @Suppress("DEPRECATION")
        WorkManager.getInstance().cancelAllWork()
    }

    companion object {
        private val instance = DataManager()

        fun getInstance() = instance
    }
}
