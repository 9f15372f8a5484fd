// Stand-in for Firebase Crashlytics, which can't be reached here: under Robolectric no FirebaseApp is
// initialised, so FirebaseCrashlytics.getInstance() hands out one instance that sends nothing anywhere.
package host

import com.google.firebase.crashlytics.FirebaseCrashlytics
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow

@Implements(FirebaseCrashlytics::class)
class ShadowFirebaseCrashlytics {
    companion object {
        private val shared: FirebaseCrashlytics by lazy { Shadow.newInstanceOf(FirebaseCrashlytics::class.java) }

        @JvmStatic
        @Implementation
        fun getInstance(): FirebaseCrashlytics = shared
    }

    /**
     * Drops the exception, unlike Crashlytics, which reports it as a non-fatal.
     */
    @Implementation fun recordException(throwable: Throwable) {}
    @Implementation fun log(message: String) {}
    @Implementation fun setCustomKey(key: String, value: Int) {}
    @Implementation fun sendUnsentReports() {}
}
