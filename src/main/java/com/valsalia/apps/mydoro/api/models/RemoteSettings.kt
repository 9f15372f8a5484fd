package com.valsalia.apps.mydoro.api.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

/**
 * Keep stops code shrinking from removing or renaming this class. Every field defaults to null, so
 * an absent display or sound section leaves that property null.
 */
@Keep
data class RemoteSettings(
  @c_2("display") val display: Display? = null,
  @c_2("sound") val sound: Sound? = null,
) {
  /**
   * Fields are var so single settings can be replaced after construction. Any setting not supplied
   * stays null.
   */
  @Keep
  data class Display(
    @c_2("automatic_brightness") var autoBrightness: Toggle? = null,
    @c_2("brightness") var brightness: Range? = null,
    @c_2("color_inversion") var colorInversion: Toggle? = null,
    @c_2("color_correction") var colorCorrection: Choice? = null,
    @c_2("increased_text_contrast") var textContrast: Toggle? = null,
    @c_2("main_menu_mode") var mainMenuMode: Choice? = null,
    @c_2("navigation_mode") var navigationMode: Choice? = null,
    @c_2("theme") var theme: Choice? = null,
    @c_2("screen_saver") var screenSaver: SteppedRange? = null,
    @c_2("text_size") var textSize: Choice? = null,
  )

  @Keep
  data class Sound(
    @c_2("alarm_volume") var alarmVolume: Range? = null,
    @c_2("call_volume") var callVolume: Range? = null,
    @c_2("media_volume") var mediaVolume: Range? = null,
    @c_2("motion_feedback") var motionFeedback: Toggle? = null,
    @c_2("ringer_mode") var ringerMode: Choice? = null,
    @c_2("ringer_volume") var ringerVolume: Range? = null,
    @c_2("tone_volume") var toneVolume: Range? = null,
    @c_2("audio_profile") var audioProfile: Choice? = null,
    @c_2("do_not_disturb") var doNotDisturb: Toggle? = null,
  )

  /**
   * Unit names for numeric settings such as Range and SteppedRange values.
   */
  companion object {
    const val UNIT_PERCENT = "percent"
    const val UNIT_SECONDS = "seconds"
    const val UNIT_STEPS = "steps"
  }
}
