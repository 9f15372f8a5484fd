/*
 * Models a remote settings payload as nested Gson-mapped data classes. The root holds optional
 * display and sound groups, and each group holds optional typed entries keyed by JSON names. Every
 * property is nullable and defaults to null, so a payload missing any key still parses, and the
 * absent parts read as null. The @Keep markers stop code shrinking from renaming these classes,
 * because Gson matches their members by reflection.
 */
package com.valsalia.apps.mydoro.api.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class RemoteSettings(
  @SerializedName("display") val display: Display? = null,
  @SerializedName("sound") val sound: Sound? = null,
) {
  /**
   * The entries are var, so parsed values can be swapped in place. Several JSON keys differ from
   * the Kotlin names: automatic_brightness maps to autoBrightness.
   */
  @Keep
  data class Display(
    @SerializedName("automatic_brightness") var autoBrightness: Toggle? = null,
    @SerializedName("brightness") var brightness: Range? = null,
    @SerializedName("color_inversion") var colorInversion: Toggle? = null,
    @SerializedName("color_correction") var colorCorrection: Choice? = null,
    @SerializedName("increased_text_contrast") var textContrast: Toggle? = null,
    @SerializedName("main_menu_mode") var mainMenuMode: Choice? = null,
    @SerializedName("navigation_mode") var navigationMode: Choice? = null,
    @SerializedName("theme") var theme: Choice? = null,
    @SerializedName("screen_saver") var screenSaver: SteppedRange? = null,
    @SerializedName("text_size") var textSize: Choice? = null,
  )

  /**
   * Keys such as do_not_disturb map by SerializedName, not by the property name.
   */
  @Keep
  data class Sound(
    @SerializedName("alarm_volume") var alarmVolume: Range? = null,
    @SerializedName("call_volume") var callVolume: Range? = null,
    @SerializedName("media_volume") var mediaVolume: Range? = null,
    @SerializedName("motion_feedback") var motionFeedback: Toggle? = null,
    @SerializedName("ringer_mode") var ringerMode: Choice? = null,
    @SerializedName("ringer_volume") var ringerVolume: Range? = null,
    @SerializedName("tone_volume") var toneVolume: Range? = null,
    @SerializedName("audio_profile") var audioProfile: Choice? = null,
    @SerializedName("do_not_disturb") var doNotDisturb: Toggle? = null,
  )

  companion object {
    const val UNIT_PERCENT = "percent"
    const val UNIT_SECONDS = "seconds"
    const val UNIT_STEPS = "steps"
  }
}
