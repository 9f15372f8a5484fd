/*
 * Single-method callback interface that delivers one boolean result.
 */
package app.core2

interface BooleanCallback {

    fun onResult(res: Boolean)
}
