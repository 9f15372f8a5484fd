/*
 * Names the setting categories by the labels sent to the API; fromString maps only the sound and
 * display labels back, and throws for any other string.
 */
package remotesettings

enum class SettingCategory(val label: String) {
    SOUND("sound"),
    DISPLAY("display"),
    SPEED_DIAL("speed_dial"),
    ;

    companion object {
        fun fromString(categoryString: String): SettingCategory {
            return when (categoryString) {
                SOUND.label -> SOUND
                DISPLAY.label -> DISPLAY
                else -> throw IllegalArgumentException("${categoryString} is not valid category")
            }
        }
    }
}
