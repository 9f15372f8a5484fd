/*
 * Contract shared by connectors that set or read a service mode.
 */
package app.assistance

interface ServiceController {
    fun request(mode: Int, result: (ConfigResult) -> Unit)
    fun query(result: (ConfigResult) -> Unit)
    fun disconnect()
}
