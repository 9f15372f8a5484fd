/*
 * Applies one remote setting change to the current settings, saves the result and broadcasts it so
 * the settings screen can refresh. applySettingUpdate takes the setting name from the update path
 * and copies only the matching field through the immutable settings data classes. It then calls
 * the subclass's saveSettings and sends the settings as JSON under ACTION_REMOTE_SETTINGS_APPLIED,
 * which the receiver in BaseRemoteSettingsFragment parses. toPercent and toRaw convert between
 * percentages and raw values up to 255, whose lower end is an offset that depends on the device
 * model.
 */
package remotesettings

import android.content.Context
import android.content.Intent
import android.media.AudioManager
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import app.core2.GsonHolder
import app.core2.PreferenceStore

import com.valsalia.apps.mydoro.api.models.RemoteAssistanceFCMData
import com.valsalia.apps.mydoro.api.models.RemoteSettings

import kotlin.math.roundToInt

private const val daltonizerEnabledKey = "accessibility_display_daltonizer_enabled"
private const val highTextContrastKey = "high_text_contrast_enabled"
private const val daltonizerKey = "accessibility_display_daltonizer"
private const val enabledValue = 1
/**
 * The lowest raw value used by toPercent and toRaw, unless the model check in baseOffset picks 0
 * instead.
 */
private const val defaultOffset = 10

// Base class that applies remote setting updates, saves them and broadcasts the applied settings
abstract class BaseSettingsApplier(val context: Context) {
    /**
     * Maps the ringer mode strings held in the settings, such as the "ring" written below, to the
     * AudioManager ringer mode constants.
     */
    val ringerModes = mapOf(
        "silent" to AudioManager.RINGER_MODE_SILENT,
        "vibrate" to AudioManager.RINGER_MODE_VIBRATE,
        "ring" to AudioManager.RINGER_MODE_NORMAL
    )
    /**
     * Recomputed on each read from the stored device model, so toPercent and toRaw always use the
     * current preference; one model string gives 0, and every other value gives 10.
     */
    private val baseOffset: Int
        get() = if (PreferenceStore[context].deviceModel2 == "Doro 8100") {
            0
        } else {
            defaultOffset
        }

    abstract fun getCurrentSettings(): RemoteSettings

    fun applySettingUpdate(json: RemoteAssistanceFCMData) {
        val value = json.newValue
        // Takes the second "/"-separated part, so a path "a/b" gives "b"; a path with no "/"
        // throws IndexOutOfBoundsException.
        val settingName = json.settingUpdated.split("/")[1]

        // Get the current remote settings
        var settings = getCurrentSettings()

        // Note: when we change ringer volume to a non-zero value, ring mode should be changed as well
        when (RemoteSetting.fromString(settingName)) {
            // A non-zero volume also sets the ringer mode to "ring" before the volume is stored,
            // while zero keeps the current mode. A non-numeric value throws NumberFormatException
            // from toInt.
            RemoteSetting.RINGER_VOLUME -> {
                if (value.toInt() != 0) {
                    // Here and in every branch below, the nested copies use ?., so a missing
                    // section or item stays null and the update is skipped without an error.
                    settings = settings.copy(
                        sound = settings.sound?.copy(
                            ringerMode = settings.sound.ringerMode?.copy(
                                value = "ring"
                            )
                        )
                    )
                }
                settings = settings.copy(
                    sound = settings.sound?.copy(
                        ringerVolume = settings.sound.ringerVolume?.copy(
                            value = value.toInt()
                        )
                    )
                )
            }

            RemoteSetting.RINGER_MODE -> {
                // Modify the ringer mode of the current settings
                settings = settings.copy(
                    sound = settings.sound?.copy(
                        ringerMode = settings.sound.ringerMode?.copy(
                            value = value
                        )
                    )
                )
            }

            // toBoolean gives true only for "true" in any letter case; any other value stores
            // false.
            RemoteSetting.MOTION_FEEDBACK -> {
                // This motion feedback setting is a nullable toggle
                settings = settings.copy(
                    sound = settings.sound?.copy(
                        motionFeedback = settings.sound.motionFeedback?.copy(
                            value = value.toBoolean()
                        )
                    )
                )
            }

            RemoteSetting.DO_NOT_DISTURB -> {
                // This do not disturb setting is a nullable toggle
                settings = settings.copy(
                    sound = settings.sound?.copy(
                        doNotDisturb = settings.sound.doNotDisturb?.copy(
                            value = value.toBoolean()
                        )
                    )
                )
            }

            RemoteSetting.CALL_VOLUME -> {
                // This Call Volume setting is nullable range, we need to this using .copy
                settings = settings.copy(
                    sound = settings.sound?.copy(
                        callVolume = settings.sound.callVolume?.copy(
                            value = value.toInt()
                        )
                    )
                )
            }

            RemoteSetting.MEDIA_VOLUME -> {
                // This Media Volume setting is nullable range, we need to this using .copy
                settings = settings.copy(
                    sound = settings.sound?.copy(
                        mediaVolume = settings.sound.mediaVolume?.copy(
                            value = value.toInt()
                        )
                    )
                )
            }

            RemoteSetting.ALARM_VOLUME -> {
                // This Alarm Volume setting is nullable range, we need to this using .copy
                settings = settings.copy(
                    sound = settings.sound?.copy(
                        alarmVolume = settings.sound.alarmVolume?.copy(
                            value = value.toInt()
                        )
                    )
                )
            }

            ///////////////////////////////////////////////
            // DISPLAY VERSION ////////////////////////////
            ///////////////////////////////////////////////
            RemoteSetting.BRIGHTNESS -> {
                settings = settings.copy(
                    display = settings.display?.copy(
                        brightness = settings.display.brightness?.copy(
                            value = value.toInt()
                        )
                    )
                )
            }

            RemoteSetting.AUTOMATIC_BRIGHTNESS -> {
                settings = settings.copy(
                    display = settings.display?.copy(
                        autoBrightness = settings.display.autoBrightness?.copy(
                            value = value.toBoolean()
                        )
                    )
                )
            }

            // Text size is stored as the raw string with no conversion, and so is color correction
            // below.
            RemoteSetting.TEXT_SIZE -> {
                settings = settings.copy(
                    display = settings.display?.copy(
                        textSize = settings.display.textSize?.copy(
                            value = value
                        )
                    )
                )
            }

            RemoteSetting.INCREASED_TEXT_CONTRAST -> {
                settings = settings.copy(
                    display = settings.display?.copy(
                        textContrast = settings.display.textContrast?.copy(
                            value = value.toBoolean()
                        )
                    )
                )
            }

            RemoteSetting.SCREEN_SAVER -> {
                settings = settings.copy(
                    display = settings.display?.copy(
                        screenSaver = settings.display.screenSaver?.copy(
                            value = value.toInt()
                        )
                    )
                )
            }

            RemoteSetting.COLOR_INVERSION -> {
                settings = settings.copy(
                    display = settings.display?.copy(
                        colorInversion = settings.display.colorInversion?.copy(
                            value = value.toBoolean()
                        )
                    )
                )
            }

            RemoteSetting.COLOR_CORRECTION -> {
                settings = settings.copy(
                    display = settings.display?.copy(
                        colorCorrection = settings.display.colorCorrection?.copy(
                            value = value
                        )
                    )
                )
            }

            else -> {
                // Do nothing
            }
        }

        // Saving and broadcasting happen for every update. A name that matched no branch still
        // causes the unchanged current settings to be saved and sent.
        saveSettings(settings)

        val broadcastManager = LocalBroadcastManager.getInstance(context)
        val intent = Intent()
        intent.action = "com.valsalia.apps.mydoro.senior.ACTION_REMOTE_SETTINGS_APPLIED"
        // The settings travel as a Gson JSON string; the receiver in the fragment reads this same
        // extra with getStringExtra and fromJson.
        intent.putExtra("com.valsalia.apps.mydoro.senior.EXTRA_REMOTE_SETTINGS", GsonHolder.gson.toJson(settings))
        broadcastManager.sendBroadcast(intent)
    }

    abstract fun saveSettings(remoteSettings: RemoteSettings)

    // Converts a raw value in [baseOffset, 255] to a percentage in 0..100
    fun toPercent(i: Int): Int {
        // Raw values below the offset or above 255 throw, so with offset 10, raw 5 is rejected.
        // Raw 133 gives 100 × 123 / 245 ≈ 50.2, which rounds to 50, and toRaw maps 50 back to 133.
        if (i !in baseOffset until 256) {
            throw IllegalArgumentException()
        }
        // The raw steps from baseOffset to 255 cover 0 to 100. With an offset of 10, 255 gives
        // 100 and 10 gives 0. With an offset of 0, 255 gives 100 and 0 gives 0.
        return (100f * (i - baseOffset) / (255 - baseOffset)).roundToInt()
    }

    // Converts a percentage in 0..100 to a raw value in [baseOffset, 255]
    fun toRaw(i: Int): Int {
        // Only 0 to 100 inclusive is accepted, so 101 or -1 throws.
        if (i !in 0 until 101) {
            throw IllegalArgumentException()
        }
        // This is the inverse of toPercent. For example, 50 gives 122.5 + 10, which rounds to 133,
        // and 100 gives 255 with either offset.
        return (i * (255 - baseOffset) / 100f + baseOffset).roundToInt()
    }

    companion object {
        /**
         * Returns the private defaultOffset constant, not the model-dependent baseOffset, so the
         * result is 10 on every model.
         */
        fun getDefaultOffset(): Int {
            return defaultOffset
        }
    }
}
