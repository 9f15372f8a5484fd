/*
 * Turns a RemoteSettings model into ordered lists of UI rows for a display screen and a sound
 * screen, and maps server choice names and SettingName values to string resources. Each builder
 * walks the optional sub-settings it knows, wraps each present one in a row type and inserts
 * DividerSettingItem separators between groups. The SettingsUiMapper object only forwards to those
 * extension builders. Both builders first load the 780x model string into a file-level lateinit
 * variable, and their device checks read it, so that assignment must come before any comparison.
 */
package remotesettings

import com.valsalia.apps.mydoro.BaseApplication as App
import com.valsalia.apps.mydoro.api.models.RemoteSettings
import com.valsalia.apps.mydoro.senior.R

/**
 * Set at the start of each builder from a string resource; reading it before either builder has
 * run throws UninitializedPropertyAccessException.
 */
private lateinit var DEVICE_MODEL_780X: String

/**
 * Several server names share one label: "medium", "normal" and "fp_medium" all map to the normal
 * text size label, and "large" and "fp_large" both map to the large one. Any unmatched name,
 * including a differently cased one, returns unknown_choice instead of throwing.
 */
fun getChoiceLabelRes(choiceName: String): Int {
  return when (choiceName) {
    "normal_mode" -> R.string.label_navigation_mode_normal
    "easy_mode" -> R.string.label_navigation_mode_easy
    "action_based_menu" -> R.string.label_mmm_action_based_menu
    "list_view" -> R.string.label_mmm_list_view
    "single_view" -> R.string.label_mmm_single_view
    "grid_view" -> R.string.label_mmm_grid_view
    "ring" -> R.string.title_menu_audio_only_ringer_mode
    "vibrate" -> R.string.title_menu_vibrate_ringer_mode
    "silent" -> R.string.title_menu_silent_ringer_mode
    "small" -> R.string.label_small_text_size_assistance
    "medium", "normal", "fp_medium" -> R.string.label_normal_text_size_assistance
    "large", "fp_large" -> R.string.label_large_text_size_assistance
    "xlarge" -> R.string.label_extra_large_text_size_assistance
    "theme_1" -> R.string.label_theme_1
    "theme_2" -> R.string.label_theme_2
    "theme_3" -> R.string.label_theme_3
    "theme_4" -> R.string.label_theme_4
    "theme_5" -> R.string.label_theme_5
    "none" -> R.string.label_cc_none
    "protanomaly" -> R.string.label_cc_protanomaly
    "deuteranomaly" -> R.string.label_cc_deuteranomaly
    "tritanomaly" -> R.string.label_cc_tritanomaly
    "monochromacy" -> R.string.label_cc_monochromacy
    "inv-protanomaly" -> R.string.label_cc_inv_protanomaly
    "inv-deuteranomaly" -> R.string.label_cc_inv_deuteranomaly
    "inv-tritanomaly" -> R.string.label_cc_inv_tritanomaly
    "hac" -> R.string.label_audio_profile_hac
    "high" -> R.string.label_audio_profile_high
    else -> R.string.unknown_choice
  }
}

/**
 * SettingName values not listed here fall to the else branch and get unknown_setting.
 */
fun getSettingHeaderRes(settingName: SettingName): Int {
  return when (settingName) {
    SettingName.CALL_VOLUME -> R.string.header_voice_call_assistance
    SettingName.RINGER_VOLUME -> R.string.header_ringer_volume_assistance
    SettingName.TONE_VOLUME -> R.string.header_tone_volume_assistance
    SettingName.MEDIA_VOLUME -> R.string.header_media_volume_assistance
    SettingName.ALARM_VOLUME -> R.string.header_alarm_volume_assistance
    SettingName.RINGER_MODE -> R.string.header_ringer_mode_assistance
    SettingName.MOTION_FEEDBACK -> R.string.title_motion_feedback_assistance
    SettingName.DO_NOT_DISTURB -> R.string.title_do_not_disturb_assistance
    SettingName.AUDIO_PROFILE -> R.string.header_audio_profile_assistance
    SettingName.BRIGHTNESS -> R.string.header_screen_brightness_assistance
    SettingName.AUTOMATIC_BRIGHTNESS -> R.string.header_toggle_auto_brightness_assistance
    SettingName.TEXT_SIZE -> R.string.header_text_size_assistance
    SettingName.INCREASED_TEXT_CONTRAST -> R.string.header_toggle_text_contrast_assistance
    SettingName.MAIN_MENU_MODE -> R.string.header_choice_main_menu_mode
    SettingName.NAVIGATION_MODE -> R.string.header_choice_navigation_mode
    SettingName.THEME -> R.string.header_choice_theme
    SettingName.COLOR_INVERSION -> R.string.header_color_inversion_assistance
    SettingName.COLOR_CORRECTION -> R.string.header_color_correction_assistance
    SettingName.SCREEN_SAVER -> R.string.header_screensaver_assistance
    else -> R.string.unknown_setting
  }
}

/**
 * Returns the number text plus the string resource that formats it. For example, 0 gives ("",
 * off), 45 gives ("45", seconds), and 60 stays ("60", seconds) because the check is <= 60. 150
 * gives ("2", minutes), since integer division drops the remaining 30 seconds.
 */
fun formatScreenSaverTime(steppedRangeView: SteppedRangeSetting): Pair<String, Int> {
  return if (steppedRangeView.range.unit == "seconds") {
    val value = steppedRangeView.range.value
    when {
      value == 0 -> Pair("", R.string.label_off_assistance)
      value <= 60 -> Pair(value.toString(), R.string.label_value_screensaver_assistance_seconds)
      else -> Pair((value / 60).toString(), R.string.label_value_screensaver_assistance_minutes)
    }
  } else {
    // Any unit other than "seconds" yields empty text with unknown_value.
    Pair("", R.string.unknown_value)
  }
}

fun RemoteSettings.buildDisplaySettings(
    device: String?
): List<RemoteSettingsItem> {
  // Reloaded on every call so the device comparisons below use the current resource string.
  DEVICE_MODEL_780X = App.appContext.getString(R.string.device_model_780x)
  val settingsList = mutableListOf<RemoteSettingsItem>()

  display?.run {
    brightness?.let { settingsList.add(RangeSettingItem(it, SettingName.BRIGHTNESS, R.drawable.ic_sun)) }

    autoBrightness?.let {
      settingsList.add(ToggleSetting(it, SettingName.AUTOMATIC_BRIGHTNESS))
      // Disables the brightness row to match the auto-brightness value. This find only succeeds
      // because the brightness row, if present, was added just above; without one it finds null
      // and nothing changes.
      settingsList.find { item -> item.name == SettingName.BRIGHTNESS }?.disabled =
          it.value
      settingsList.add(DividerSettingItem())
    }

    mainMenuMode?.let {
      settingsList.add(
          ChoiceSettingItem(it, SettingName.MAIN_MENU_MODE, R.drawable.ic_th)
      )
    }

    navigationMode?.let {
      settingsList.add(
          ChoiceSettingItem(it, SettingName.NAVIGATION_MODE, R.drawable.ic_compass)
      )
    }

    // Main menu and navigation share a single closing divider, added once if either of them is
    // present.
    if (navigationMode != null || mainMenuMode != null)
        settingsList.add(DividerSettingItem())

    textSize?.let {
      // The row is skipped only when device equals the 780x model string; a null device never
      // matches, so the row is shown.
      if (device != DEVICE_MODEL_780X) {
        settingsList.add(
            ChoiceSettingItem(it, SettingName.TEXT_SIZE, R.drawable.ic_font)
        )
      }
    }

    textContrast?.let {
      settingsList.add(ToggleSetting(it, SettingName.INCREASED_TEXT_CONTRAST))
    }
  }

  // Added even when display is null, so a RemoteSettings without display still yields a list
  // holding this one divider.
  settingsList.add(DividerSettingItem())
  display?.run {
    theme?.let {
      settingsList.add(ChoiceSettingItem(it, SettingName.THEME, R.drawable.ic_palette))
      settingsList.add(DividerSettingItem())
    }

    screenSaver?.let {
      if (device != DEVICE_MODEL_780X) {
        settingsList.add(
            SteppedRangeSetting(it, SettingName.SCREEN_SAVER, R.drawable.ic_moon)
        )
        settingsList.add(DividerSettingItem())
      }
    }

    // Color correction adds no divider of its own. It relies on the one added after color
    // inversion, so if inversion is absent, nothing follows it.
    colorCorrection?.let {
      settingsList.add(
          ChoiceSettingItem(
              it,
              SettingName.COLOR_CORRECTION,
              R.drawable.ic_eye_dropper
          )
      )
    }

    colorInversion?.let {
      settingsList.add(ToggleSetting(it, SettingName.COLOR_INVERSION))

      settingsList.add(DividerSettingItem())
    }
  }

  // toList hands back a read-only copy, so callers cannot change the list built here.
  return settingsList.toList()
}

fun RemoteSettings.buildSoundSettings(
    device: String?
): List<RemoteSettingsItem> {
  // Same reload as in the display builder, needed before the alarm check below.
  DEVICE_MODEL_780X = App.appContext.getString(R.string.device_model_780x)
  val settingsList = mutableListOf<RemoteSettingsItem>()

  sound?.run {
    ringerVolume?.let {
      settingsList.add(RangeSettingItem(it, SettingName.RINGER_VOLUME, R.drawable.ic_bell))
    }

    // Ringer mode is built without an icon, unlike the other choice rows.
    ringerMode?.let {
      settingsList.add(
          ChoiceSettingItem(it, SettingName.RINGER_MODE)
      )
    }

    motionFeedback?.let { settingsList.add(ToggleSetting(it, SettingName.MOTION_FEEDBACK)) }

    doNotDisturb?.let { settingsList.add(ToggleSetting(it, SettingName.DO_NOT_DISTURB)) }

    // Ringer volume, ringer mode, motion feedback and do not disturb get no divider of their own.
    // They close with the one added after call volume, so without call volume, no divider
    // separates them from tone volume.
    callVolume?.let {
      settingsList.add(
          RangeSettingItem(it, SettingName.CALL_VOLUME, R.drawable.ic_phone_volume)
      )
      settingsList.add(DividerSettingItem())
    }

    toneVolume?.let {
      settingsList.add(RangeSettingItem(it, SettingName.TONE_VOLUME, R.drawable.ic_music))
      settingsList.add(DividerSettingItem())
    }

    mediaVolume?.let {
      settingsList.add(RangeSettingItem(it, SettingName.MEDIA_VOLUME, R.drawable.ic_play))
      settingsList.add(DividerSettingItem())
    }

    alarmVolume?.let {
      // On the 780x model, both the alarm row and its divider are left out.
      if (device != DEVICE_MODEL_780X) {
        settingsList.add(
            RangeSettingItem(
                it,
                SettingName.ALARM_VOLUME,
                R.drawable.ic_alarm_clock
            )
        )
        settingsList.add(DividerSettingItem())
      }
    }

    audioProfile?.let {
      settingsList.add(
          ChoiceSettingItem(it, SettingName.AUDIO_PROFILE, R.drawable.ic_ear)
      )
      settingsList.add(DividerSettingItem())
    }
  }

  return settingsList.toList()
}

/**
 * Lets callers pass the settings as an argument instead of calling the extensions; each method
 * forwards its arguments unchanged.
 */
object SettingsUiMapper {
  fun buildDisplaySettings(settings: RemoteSettings, device: String?): List<RemoteSettingsItem> =
      settings.buildDisplaySettings(device)

  fun buildSoundSettings(settings: RemoteSettings, device: String?): List<RemoteSettingsItem> =
      settings.buildSoundSettings(device)
}
