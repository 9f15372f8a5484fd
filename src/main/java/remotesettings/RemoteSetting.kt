/*
 * Defines the fixed set of settings that can be changed remotely, each paired with the lowercase
 * string name it has on the wire. fromRemoteSettingString turns an incoming name back into its
 * constant by exact, case-sensitive matching, and it throws IllegalArgumentException for any name
 * it does not list.
 */
package remotesettings

/**
 * settingName is the only value compared during lookup, so "text_size" resolves to TEXT_SIZE.
 */
enum class RemoteSetting(val settingName: String) {
    /**
     * DIVIDER has a settingName but no lookup branch, so the string "divider" reaches the else
     * branch and throws.
     */
    DIVIDER("divider"),
    RINGER_VOLUME("ringer_volume"),
    RINGER_MODE("ringer_mode"),
    MOTION_FEEDBACK("motion_feedback"),
    CALL_VOLUME("call_volume"),
    MEDIA_VOLUME("media_volume"),
    ALARM_VOLUME("alarm_volume"),
    BRIGHTNESS("brightness"),
    AUTOMATIC_BRIGHTNESS("automatic_brightness"),
    MAIN_MENU_MODE("main_menu_mode"),
    NAVIGATION_MODE("navigation_mode"),
    THEME("theme"),
    TEXT_SIZE("text_size"),
    INCREASED_TEXT_CONTRAST("increased_text_contrast"),
    SCREEN_SAVER("screen_saver"),
    COLOR_INVERSION("color_inversion"),
    COLOR_CORRECTION("color_correction"),
    AUDIO_PROFILE("audio_profile"),
    TONE_VOLUME("tone_volume"),
    DO_NOT_DISTURB("do_not_disturb");

    companion object {
        // DIVIDER is not accepted as a remote setting value
        fun fromRemoteSettingString(remoteSettingString: String): RemoteSetting {
            // Each constant is matched by its own explicit branch, so a new constant also needs a
            // branch here or its name will throw. "theme" returns THEME, while "Theme" throws.
            return when (remoteSettingString) {
                RINGER_VOLUME.settingName -> RINGER_VOLUME
                RINGER_MODE.settingName -> RINGER_MODE
                MOTION_FEEDBACK.settingName -> MOTION_FEEDBACK
                CALL_VOLUME.settingName -> CALL_VOLUME
                MEDIA_VOLUME.settingName -> MEDIA_VOLUME
                ALARM_VOLUME.settingName -> ALARM_VOLUME
                BRIGHTNESS.settingName -> BRIGHTNESS
                AUTOMATIC_BRIGHTNESS.settingName -> AUTOMATIC_BRIGHTNESS
                MAIN_MENU_MODE.settingName -> MAIN_MENU_MODE
                NAVIGATION_MODE.settingName -> NAVIGATION_MODE
                THEME.settingName -> THEME
                TEXT_SIZE.settingName -> TEXT_SIZE
                INCREASED_TEXT_CONTRAST.settingName -> INCREASED_TEXT_CONTRAST
                SCREEN_SAVER.settingName -> SCREEN_SAVER
                COLOR_INVERSION.settingName -> COLOR_INVERSION
                COLOR_CORRECTION.settingName -> COLOR_CORRECTION
                AUDIO_PROFILE.settingName -> AUDIO_PROFILE
                TONE_VOLUME.settingName -> TONE_VOLUME
                DO_NOT_DISTURB.settingName -> DO_NOT_DISTURB
                else -> throw IllegalArgumentException("$remoteSettingString is not valid remote setting")
            }
        }
    }
}
