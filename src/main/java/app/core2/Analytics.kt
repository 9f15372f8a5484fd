package app.core2

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.valsalia.apps.mydoro.BaseApplication

/**
 * Analytics events, sent to Firebase Analytics with the message as their "message" parameter.
 */
object Analytics {
    fun logEvent(name: String, message: String) {
        // Uses the application context, so it can be called from any screen or service.
        FirebaseAnalytics.getInstance(BaseApplication.appContext)
            .logEvent(name, Bundle().apply { putString("message", message) })
    }
}
