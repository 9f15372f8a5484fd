/*
 * Sends app log calls either to ErrorReporter or directly to Android's Log under one fixed tag.
 * log, logMessage, logTagged, debug and the top-level log all end in ErrorReporter.logMessage.
 * logError with a throwable goes to ErrorReporter.logThrowable, while error, e, logWarning and the
 * one-argument logError write only to Log.
 */
package app.core2

import android.util.Log
import app.core.ErrorReporter
import app.core.logInfo

/**
 * Simple log facade delegating to [ErrorReporter].
 */
object AppLogger {
    @JvmStatic
    fun log(message: String, tag: String = "log_tag_app") {
        ErrorReporter.logMessage(message, tag)
    }

    fun logNoOp(message: String, tag: String = "log_tag_app") {
        // Messages passed here are discarded.
    }

    fun logError(message: String, t: Throwable) {
        ErrorReporter.logThrowable(t, message)
    }

    /**
     * Unlike the two-argument overload, this never reaches ErrorReporter; it calls Log.e with a
     * null throwable.
     */
    fun logError(message: String) = error(message)
    fun error(message: String, t: Throwable? = null) {
        Log.e("log_tag_app", message, t)
    }
    fun e(message: String) = error(message)
    fun logWarning(message: String) {
        Log.w("log_tag_app", message)
    }
    fun logInfo(message: String) = message.logInfo("log_tag_app")
    fun logMessage(message: String) = log(message)
    fun logTagged(message: String, tag: String = "log_tag_app") = log(message, tag)
    fun debug(message: String) = log(message)
}

/** Some callers name the facade DebugLog. */
typealias DebugLog = AppLogger

fun log(message: String) = AppLogger.log(message)
fun logError(message: String) = AppLogger.logError(message)
fun logInfo(message: String) = AppLogger.logInfo(message)
