package app.startup

import android.app.Activity

/**
 * Hands the launcher its dependencies before it starts. They all come from AppSingletonComponent, which
 * the application initialises in onCreate, so nothing is set on the activity itself.
 */
class Injector private constructor() {
    companion object {
        val instance = Injector()
    }

    /**
     * The activity is taken but not used, since nothing is set on it.
     */
    @Suppress("UNUSED_PARAMETER")
    fun inject(activity: Activity) {
    }
}
