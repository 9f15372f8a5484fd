/*
 * Handlers are function types over AlarmEvent, so they are called like functions.
 */
package app.location

interface EventHandler : (AlarmEvent) -> Unit
