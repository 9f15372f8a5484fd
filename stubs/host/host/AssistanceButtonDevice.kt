// Stand-in for the phone's assistance-button configuration service
// (com.valsalia.app.assistancebutton/.ConfigurationService), a part of the phone's own system that
// Robolectric's device lacks. Like the phone's, it keeps the button's activation mode and answers
// Messenger requests: 1024 sets the mode in arg1, 1025 asks for it; the reply is 200 with the mode in arg1.
package host

import android.content.ComponentName
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.Messenger
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

object AssistanceButtonDevice {
    val component = ComponentName("com.valsalia.app.assistancebutton", "com.valsalia.app.assistancebutton.ConfigurationService")

    /** The button's activation mode the service holds. */
    var mode = 1

    private fun messenger() = Messenger(Handler(Looper.getMainLooper()) { request ->
        when (request.what) {
            1024 -> mode = request.arg1
            1025 -> Unit
            else -> return@Handler false
        }
        request.replyTo?.send(Message.obtain(null, 200, mode, 0))
        true
    })

    /** Puts the service on the phone: installed, and bound by its component name. */
    fun install(mode: Int = 1) {
        this.mode = mode
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).addServiceIfNotPresent(component)
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(Intent().setComponent(component), component, messenger().binder)
    }
}
