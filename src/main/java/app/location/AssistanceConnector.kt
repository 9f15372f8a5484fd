/*
 * Binds to an external assistance service named by fixed package and class names, asks it to start
 * assistance for the given id, and then unbinds. Each connect call builds its own connection
 * object that holds the id, so each call makes a separate binding. A NullPointerException raised
 * while binding is logged and not rethrown.
 */
package app.location

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import app.core2.AppLogger
import app.aidl.AssistanceService

object AssistanceConnector {
    fun connect(context: Context, id: Int) {
        val connection: ServiceConnection = object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
                // Runs when the binding connects; the binding is released once startAssistance
                // has been called with the id.
                try {
                    AssistanceService.Stub.asInterface(service).startAssistance(id)
                } finally {
                    context.unbindService(this)
                }
            }
            // Nothing is cleaned up on disconnect, because the binding is dropped right after its
            // single call.
            override fun onServiceDisconnected(name: ComponentName?) {}
        }
        try {
            val intent = Intent().setClassName(
                "com.nan.assistance",
                "com.nan.assistance.AssistanceService"
            )
            context.bindService(intent, connection, Context.BIND_AUTO_CREATE)
        } catch (e: NullPointerException) {
            AppLogger.logError("Could not bind to com.valsalia.apps.mydoro.assistancebutton.IAssistanceService. " + e.stackTrace)
        }
    }
}
