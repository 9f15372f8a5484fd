package app.time

import com.google.gson.internal.bind.util.ISO8601Utils
import java.util.Date

/**
 * The time of an alarm as the alarm centre's SMS carries it: ISO 8601 in UTC, as the app's dates go
 * to its server.
 */
object TimeFormatter {
    /**
     * Whole seconds, no milliseconds, with the zone written as a trailing Z.
     */
    fun format(date: Date): String = ISO8601Utils.format(date)
}
