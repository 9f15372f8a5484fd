// Stand-in for Firebase Cloud Messaging, which can't be reached here: under Robolectric no FirebaseApp is
// initialised, so FirebaseMessaging.getInstance() hands out one instance whose token is made up on this
// device and kept until it is deleted, as FCM's own token is.
package host

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.FirebaseMessaging
import java.util.UUID
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow

@Implements(FirebaseMessaging::class)
class ShadowFirebaseMessaging {
    companion object {
        private val shared: FirebaseMessaging by lazy { Shadow.newInstanceOf(FirebaseMessaging::class.java) }
        private var token: String? = null

        @JvmStatic
        @Implementation
        fun getInstance(): FirebaseMessaging = shared
    }

    @Implementation
    fun getToken(): Task<String> = Tasks.forResult(token ?: "fcm-${UUID.randomUUID()}".also { token = it })

    @Implementation
    fun deleteToken(): Task<Void> {
        token = null
        return Tasks.forResult(null)
    }
}
