/*
 * Sets or reads a mode on a separate service through Messenger messages rather than an AIDL stub.
 * request and query store an action that sends a coded Message, create a reply Messenger around a
 * fresh ReplyHandler, and bind. onServiceConnected wraps the binder in serviceMessenger, marks the
 * connector bound and sends the message. The service's reply reaches ReplyHandler, which posts the
 * result to the main thread and unbinds, so each answered call opens and closes its own binding.
 * State is shared in this single object, so overlapping calls overwrite each other's action and
 * reply handler.
 */
package app.assistance

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.os.Messenger
import com.valsalia.apps.mydoro.BaseApplication

object ButtonServiceConnector : ServiceController {

    /**
     * ReplyHandler posts through this handler, so reply results reach the caller on the main
     * thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    private var serviceMessenger: Messenger? = null
    private var replyMessenger: Messenger? = null
    private lateinit var application: Application
    private var bound: Boolean = false
    private lateinit var actionCallback: () -> Unit

    override fun request(mode: Int, callback: (ConfigResult) -> Unit) {
        application = BaseApplication.Companion.getDatabaseInstance()
        actionCallback = {
            // 1024: set the mode passed in arg1
            val message = Message.obtain().apply {
                what = 1024
                arg1 = mode
                this.replyTo = replyMessenger
            }
            serviceMessenger?.send(message)
        }
        connect(callback)
    }

    override fun query(callback: (ConfigResult) -> Unit) {
        application = BaseApplication.Companion.getDatabaseInstance()
        actionCallback = {
            // 1025: ask for the current mode
            val message = Message.obtain().apply {
                what = 1025
                replyTo = replyMessenger
            }
            serviceMessenger?.send(message)
        }
        connect(callback)
    }

    override fun disconnect() {
        if (bound) {
            application.unbindService(connection)
            serviceMessenger = null
            bound = false
            actionCallback = {}
        }
    }

    private fun bindService(result: (ConfigResult) -> Unit) {
        try {
            val intent = Intent().apply {
                component = ComponentName(
                    "com.valsalia.app.assistancebutton",
                    "com.valsalia.app.assistancebutton.ConfigurationService"
                )
            }
            if (!application.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
                result(ConfigResult(400))
            }
        } catch (e: Exception) {
            // Exceptions thrown by bindService are reported as 400, as is a false return from it.
            result(ConfigResult(400))
        }
    }

    private fun connect(result: (ConfigResult) -> Unit) {
        // The callback travels inside the reply handler, not in a field. The replyTo set on the
        // outgoing message is how the service reaches it.
        replyMessenger = Messenger(ReplyHandler(result))
        bindService(result)
    }

    private val connection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            serviceMessenger = Messenger(service)
            bound = true
            // serviceMessenger must be set before this call, because the action sends through it
            // with ?. and would drop the message if it were still null.
            actionCallback()
        }

        override fun onServiceDisconnected(className: ComponentName) {
            disconnect()
        }
    }

    /**
     * Receives the service's reply: 200 carries the mode in arg1, 400 signals a failure.
     */
    class ReplyHandler(private val callback: (ConfigResult) -> Unit) : Handler() {
        /**
         * Example: a reply with what 200 and arg1 2 yields ConfigResult(200, 2). Any other what
         * code goes to the default Handler and leaves the binding open.
         */
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                200 -> {
                    val mode = msg.arg1
                    mainHandler.post { callback(ConfigResult(200, mode)) }
                    disconnect()
                }

                400 -> {
                    mainHandler.post { callback(ConfigResult(400)) }
                    disconnect()
                }

                else -> super.handleMessage(msg)
            }
        }
    }
}
