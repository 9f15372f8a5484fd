package app.core2

import android.content.Context

/** Removes what a signed-out user leaves on the phone outside the database: the cached pictures. */
object SessionCleanup {
    fun perform(context: Context) {
        // listFiles returns null when the directory can't be listed; then nothing is deleted.
        context.cacheDir.listFiles()?.forEach { it.deleteRecursively() }
    }
}
