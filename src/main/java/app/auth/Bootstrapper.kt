/*
 * Defines a hook that attaches to a Context, plus a shared instance that anyone can read but only
 * the companion can assign.
 */
package app.auth

import android.content.Context

interface Bootstrapper {
    fun attach(context: Context)

    companion object {
        var instance: Bootstrapper? = null
            private set
    }
}
