/*
 * Outcome of a service call; mode stays notSet, -1, when unknown.
 */
package app.assistance

data class ConfigResult(val resultStatus: Int, val mode: Int = notSet) {
    companion object {
        val notSet = -1
    }
}
