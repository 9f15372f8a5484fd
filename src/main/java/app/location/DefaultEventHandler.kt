/*
 * Event handler that ignores every alarm event it receives.
 */
package app.location

class DefaultEventHandler: EventHandler {
    override fun invoke(event: AlarmEvent) {}
}
