package app.core2

import app.core.ErrorReporter

/**
 * Simple log facade delegating to [ErrorReporter].
 */
object AppLogger {
    @JvmStatic
    fun log(message: String, tag: String = "log_tag_app") {
        // Every message is forwarded with the given tag, defaulting to "log_tag_app".
        ErrorReporter.logMessage(message, tag)
    }

    fun logNoOp(message: String, tag: String = "log_tag_app") {
        // Messages passed here are discarded.
    }

    fun logError(message: String, t: Throwable) {
        // The throwable goes first and the message second, the reverse of this method's order.
        ErrorReporter.logThrowable(t, message)
    }
}
