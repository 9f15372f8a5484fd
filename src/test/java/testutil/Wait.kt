package testutil

import android.os.Looper
import org.robolectric.Shadows.shadowOf

/**
 * Runs the main looper until [value] gives a result, neither null nor false, and returns it (Room, WorkManager and
 * the stand-in server answer on other threads); fails after [timeoutMs].
 */
fun <T : Any> waitFor(what: String, timeoutMs: Long = 15_000, value: () -> T?): T {
    val end = System.currentTimeMillis() + timeoutMs
    var failure: Throwable? = null
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        // A throwing value counts as not ready; the last throwable becomes the cause of the
        // timeout error.
        val result = runCatching(value).onFailure { failure = it }.getOrNull()
        if (result != null && result != false) return result
        Thread.sleep(20)
    }
    throw AssertionError("timed out waiting for $what", failure)
}
