/*
 * Sets or reads a mode on a separate service bound through its AIDL interface, and reports the
 * outcome as a ConfigResult. request and query first store the Application and an action, then
 * bind. When the connection arrives, onServiceConnected marks the connector bound and runs the
 * action against the service stub. All state lives in this single object, so a later call replaces
 * a pending action. The binding stays open after the action until disconnect is called or the
 * service drops.
 */
package app.assistance

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import app.aidl.AssistanceService
import com.valsalia.apps.mydoro.BaseApplication

object AssistanceServiceConnector : ServiceController {
    private lateinit var actionCallback: (AssistanceService) -> Unit

    private var resultCallback: ((ConfigResult) -> Unit)? = null

    private var bound: Boolean = false

    private fun bindService(callback: (ConfigResult) -> Unit) {
        try {
            val intent = Intent().apply {
                setClassName(
                    "com.nan.assistance",
                    "com.nan.assistance.AssistanceService"
                )
            }
            // If binding is not possible, the failure appears either through an exception or
            // through a false return; both are reported with status 400.
            if (!application.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
                callback(ConfigResult(400))
            }
        } catch (e: Exception) {
            callback(ConfigResult(400))
        }
    }

    private fun connect(callback: (ConfigResult) -> Unit) {
        resultCallback = callback
        bindService(callback)
    }

    override fun request(mode: Int, callback: (ConfigResult) -> Unit) {
        application = BaseApplication.Companion.getDatabaseInstance()
        // Example: request(3, cb) sets service.mode to 3 and answers ConfigResult(200, 3). A bind
        // failure instead answers ConfigResult(400), whose mode is -1.
        actionCallback = { service ->
            service.mode = mode
            callback(ConfigResult(resultStatus = 200, mode = mode))
        }
        connect(callback)
    }

    override fun query(callback: (ConfigResult) -> Unit) {
        application = BaseApplication.Companion.getDatabaseInstance()
        actionCallback = { service ->
            callback(ConfigResult(200, service.mode))
        }
        connect(callback)
    }

    override fun disconnect() {
        if (bound) {
            application.unbindService(connection)
            bound = false
            // Clearing the action means a later connection does nothing until request or query
            // sets a new one.
            actionCallback = {}
        }
    }

    private lateinit var application: Application

    private val connection = object : ServiceConnection {

        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            bound = true
            val assistanceService = AssistanceService.Stub.asInterface(service)
            actionCallback(assistanceService)
        }

        override fun onServiceDisconnected(className: ComponentName) {
            disconnect()
        }
    }
}
