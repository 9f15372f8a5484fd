package app.signal

/**
 * The assistance button's alarm signals, as the values of the signal-type setting
 * (key_assist_btn_signal_type) name them.
 */
object AlarmSignal {
    /** The loud alarm tone, played at full speed. */
    fun high() = "high"

    /** A quiet tone. */
    fun silent() = "silent"

    /** The chime, played once more when the alarm is cancelled. */
    fun sound() = "sound"
}
