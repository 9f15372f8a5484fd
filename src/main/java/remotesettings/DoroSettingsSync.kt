/*
 * Reads the phone's display and sound settings into a RemoteSettings model, and writes a received
 * model back through two system services. Reading uses the Settings provider and AudioManager
 * directly. Writing binds DoroDisplayProperties or DoroAudioProperties by intent action and hands
 * the binder to an applier, which calls a service setter for each non-null field of the model.
 * Binding is asynchronous, so saveSettings and resetDisplaySettings return before anything is
 * applied, and each connection unbinds right after its callback runs.
 */
package remotesettings

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.res.Resources
import android.media.AudioManager
import android.os.Build
import android.os.IBinder
import android.provider.Settings
import com.valsalia.apps.mydoro.api.models.Choice
import com.valsalia.apps.mydoro.api.models.Range
import com.valsalia.apps.mydoro.api.models.RemoteSettings
import com.valsalia.apps.mydoro.api.models.SteppedRange
import com.valsalia.apps.mydoro.api.models.Toggle
import app.core2.AppLogger
import app.core2.PreferenceStore
import app.core.toDeviceModelName as normalized
import ipc.DoroAudioProperties
import ipc.DoroDisplayProperties
import kotlin.jvm.internal.Ref
import math.Clamping

class DoroSettingsSync(context: Context) : BaseSettingsApplier(context) {
    /**
     * Keys are the color-correction choices offered remotely, and values are the integers stored
     * in the secure accessibility_display_daltonizer setting, with -1 for none. mapOf keeps
     * insertion order, so Choice option lists follow this order.
     */
    private val daltonizerModes = mapOf(
        "none" to -1,
        "monochromacy" to 0,
        "deuteranomaly" to 12,
        "inv-deuteranomaly" to 1,
        "protanomaly" to 11,
        "inv-protanomaly" to 2,
        "tritanomaly" to 13,
        "inv-tritanomaly" to 3,
    )
    private var colorCorrectionIndex = -1

    override fun saveSettings(remoteSettings: RemoteSettings) {
        // Display and audio are bound independently, and a failure binding one does not stop the
        // other. With no onDone or onError given, failures are caught and not reported.
        bindDisplayProperties(DisplaySettingsApplier(remoteSettings, this)::applyDisplaySettings)

        // The ringer-volume step of applySoundSettings sets this flag, and the later ringer-mode
        // and do-not-disturb steps read it, so the order of those steps matters.
        val ringerChanged = Ref.BooleanRef()
        bindAudioProperties(SoundSettingsApplier(remoteSettings, ringerChanged, this)::applySoundSettings)
    }

    /**
     * The Settings.System and Settings.Global getInt calls without a default throw
     * Settings.SettingNotFoundException when a key is absent. The secure reads fall back to 0 or
     * null instead.
     */
    override fun getCurrentSettings(): RemoteSettings {
        val resolver = context.contentResolver

        val screenInvertedEnabled =
            Settings.Secure.getInt(resolver, "accessibility_display_inversion_enabled", 0) == 1
        val actualBrightness = Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS)
        // The raw value is clamped using the base class's default offset and RANGE_BRIGHTNESS
        // (255), then converted by toPercent. It is reported in a Range of 0 to 100.
        val screenBrightness = toPercent(
            Clamping.clamp(
                actualBrightness,
                BaseSettingsApplier.getDefaultOffset(),
                RANGE_BRIGHTNESS
            )
        )
        // The platform stores milliseconds, so dividing gives seconds: 30000 becomes 30. This
        // matches getTimeoutOptions and the multiplication by 1000 in DisplaySettingsApplier.
        val screenTimeout = Settings.System.getInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT) / 1000
        val timeoutOptions = getTimeoutOptions()

        val fontScales = getFontScales()
        // Matching uses exact Float equality, so a system scale such as 1.1 finds no key and
        // textSize is left null.
        val scaleKey = fontScales?.entries?.find { it.value == Resources.getSystem().configuration.fontScale }?.key
        if (scaleKey == null) {
            AppLogger.logNoOp("log_tag_mydoro", "Font scale mismatch. System font scale: ${Resources.getSystem().configuration.fontScale}")
        }

        val audioManager = this.context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val currentRingVolume = audioManager.getStreamVolume(AudioManager.STREAM_RING)
        val maxRingVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_RING)
        val mode = ringerModes.entries.find { it.value == audioManager.ringerMode }?.key
        if (mode == null) {
            AppLogger.logNoOp("log_tag_mydoro", "Ringer mode mismatch. Actual ringer mode: ${audioManager.ringerMode}")
        }
        val currentCallVolume = audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL)
        val maxCallVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL)
        // getStreamMinVolume exists only from API 28 (P), so older releases report a minimum of 0.
        val minCallVolume = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            audioManager.getStreamMinVolume(AudioManager.STREAM_VOICE_CALL)
        } else {
            0
        }
        val currentMusicVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        val maxMusicVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        val currentAlarmVolume = audioManager.getStreamVolume(AudioManager.STREAM_ALARM)
        val maxAlarmVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM)
        val minAlarmVolume = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            audioManager.getStreamMinVolume(AudioManager.STREAM_ALARM)
        } else {
            0
        }

        val ringVibrateWhenRinging = Settings.System.getInt(resolver, Settings.System.VIBRATE_WHEN_RINGING) == 1

        // If the setting is missing or not numeric, the value is null, no entry matches, and
        // colorCorrection is left null.
        val daltonizerValue = Settings.Secure.getString(resolver, "accessibility_display_daltonizer")?.toIntOrNull()
        val daltonizerKey = daltonizerModes.entries.find {
            it.value == daltonizerValue
        }?.key
        if (daltonizerKey == null) {
            AppLogger.logNoOp("log_tag_mydoro", "Color correction mismatch. Actual display daltonizer: $daltonizerValue")
        }

        val screenBrightnessMode = Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE)
        val autoBrightness = screenBrightnessMode == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC
        val highTextContrastEnabled = Settings.Secure.getInt(resolver, "high_text_contrast_enabled", 0) == 1
        // Only zen_mode 1 counts as on; every other value reports doNotDisturb as off.
        val doNotDisturb = Settings.Global.getInt(resolver, "zen_mode") == 1

        return RemoteSettings(
            display = RemoteSettings.Display(
                colorInversion = Toggle(screenInvertedEnabled),
                brightness = Range(
                    max = 100,
                    min = 0,
                    stepName = "percent",
                    value = screenBrightness
                ),
                screenSaver = SteppedRange(
                    stepName = "seconds",
                    value = screenTimeout,
                    options = timeoutOptions
                ),
                textSize = scaleKey?.let { key ->
                    Choice(key, fontScales!!.keys.toList())
                },
                colorCorrection = daltonizerKey?.let { key ->
                    Choice(key, daltonizerModes.keys.toList())
                },
                autoBrightness = Toggle(autoBrightness),
                textContrast = Toggle(highTextContrastEnabled)
            ),
            sound = RemoteSettings.Sound(
                ringerVolume = Range(
                    max = maxRingVolume,
                    min = 0,
                    stepName = "steps",
                    value = currentRingVolume
                ),
                mediaVolume = Range(
                    max = maxMusicVolume,
                    min = 0,
                    stepName = "steps",
                    value = currentMusicVolume
                ),
                alarmVolume = Range(
                    max = maxAlarmVolume,
                    min = minAlarmVolume,
                    stepName = "steps",
                    value = currentAlarmVolume
                ),
                callVolume = Range(
                    max = maxCallVolume,
                    min = minCallVolume,
                    stepName = "steps",
                    value = currentCallVolume
                ),
                motionFeedback = Toggle(ringVibrateWhenRinging),
                ringerMode = mode?.let { key ->
                    Choice(key, ringerModes.keys.toList())
                },
                doNotDisturb = Toggle(doNotDisturb),
            )
        )
    }

    /** The first start's setup of the phone's display: the same as [resetDisplaySettings]. */
    fun initializeSettings(onSuccess: () -> Unit, onError: (Throwable) -> Unit) = resetDisplaySettings(onSuccess, onError)

    /**
     * Sends the same values DisplaySettingsApplier would send for color correction none (-1),
     * color inversion off and text contrast off. onSuccess runs only if all three calls return
     * without throwing.
     */
    fun resetDisplaySettings(
        onSuccess: () -> Unit,
        onError: (Throwable) -> Unit
    ) {
        bindDisplayProperties(
            {
                it.setDisplayInverted(daltonizerModes["none"]!!)
                it.setDisplayRotation(0)
                it.setColorTemperature(0)
            },
            onSuccess,
            onError
        )
    }

    /**
     * Always returns this fixed map, even though the return type is nullable. The Float values
     * must equal the system fontScale exactly for getCurrentSettings to find a key.
     */
    fun getFontScales(): Map<String, Float>? {
        return mapOf(
            "small" to 0.85f,
            "medium" to 1.0f,
            "large" to 1.15f,
            "xlarge" to 1.3f
        )
    }

    fun getTimeoutOptions(): List<Int> {
        // The options are in seconds. The two models named here get the same list without the
        // 1800-second step.
        return when (Build.MODEL.normalized()) {
            "Doro 8080", "Doro 8050" -> listOf(15, 30, 60, 120, 300, 600)
            else -> listOf(15, 30, 60, 120, 300, 600, 1800)
        }
    }

    /**
     * The catch covers only starting the bind, for example the IllegalStateException thrown when
     * no service handles the action. Errors inside onSuccess happen later, on connection, and
     * AudioPropertiesAction catches them.
     */
    private fun bindAudioProperties(
        onSuccess: (DoroAudioProperties) -> Unit,
        onDone: (() -> Unit)? = null,
        onError: ((Throwable) -> Unit)? = null
    ) {
        try {
            bindService(
                "com.valsalia.systemservices.IDoroAudioProperties",
                AudioPropertiesAction(onSuccess, onDone, onError)::applyAudioProperties
            )
        } catch (e: Throwable) {
            onError?.invoke(e)
        }
    }

    private fun bindDisplayProperties(
        onSuccess: (DoroDisplayProperties) -> Unit,
        onDone: (() -> Unit)? = null,
        onError: ((Throwable) -> Unit)? = null
    ) {
        try {
            bindService(
                "com.valsalia.systemservices.IDoroDisplayProperties",
                DisplayPropertiesAction(onSuccess, onDone, onError)::applyDisplayProperties
            )
        } catch (e: Throwable) {
            onError?.invoke(e)
        }
    }

    /**
     * The stored value must be a key of ringerModes, because the do-not-disturb step unwraps that
     * lookup with !!.
     */
    private fun readSavedRingerMode(): String {
        return PreferenceStore.get(context).previousRingerModeValue
    }

    private class DisplayPropertiesAction(
        private val onSuccess: (DoroDisplayProperties) -> Unit,
        private val onDone: (() -> Unit)?,
        private val onError: ((Throwable) -> Unit)?
    ) {
        /**
         * Runs onSuccess and then onDone. Any Throwable goes to onError and skips onDone. Since
         * nothing escapes this method, the unbind that SettingsServiceConnection does after it is
         * always reached.
         */
        fun applyDisplayProperties(binder: IBinder) {
            try {
                val doroDisplayProperties = DoroDisplayProperties.Stub.asInterface(binder)
                onSuccess(doroDisplayProperties)
                onDone?.invoke()
            } catch (e: Throwable) {
                onError?.invoke(e)
            }
        }
    }

    /**
     * Each step runs only for a non-null field. The steps run in a fixed order because later ones
     * depend on ringerChanged.
     */
    private class SoundSettingsApplier(
        private val settings: RemoteSettings,
        private val ringerChanged: Ref.BooleanRef,
        private val sync: DoroSettingsSync
    ) {
        fun applySoundSettings(doroAudioProperties: DoroAudioProperties) {
            settings.sound?.let { sound ->
                sound.ringerVolume?.let { ringerVolume ->
                    ringerChanged.element = doroAudioProperties.getRingerMode() != ringerVolume.value
                    doroAudioProperties.setHeadsetEnabled(ringerVolume.value)
                }
                sound.mediaVolume?.let { mediaVolume ->
                    doroAudioProperties.setSpeakerEnabled(mediaVolume.value)
                }
                sound.alarmVolume?.let { alarmVolume ->
                    doroAudioProperties.setBalance(alarmVolume.value)
                }
                sound.callVolume?.let { callVolume ->
                    doroAudioProperties.setRingerMode(callVolume.value)
                }
                sound.motionFeedback?.let { motionFeedback ->
                    doroAudioProperties.setEqualizerPreset(if (motionFeedback.value) 1 else 0)
                }
                sound.ringerMode?.let { ringerMode ->
                    sync.ringerModes.get(ringerMode.value)?.let { mode ->
                        // A changed ringer volume takes precedence over the requested mode
                        doroAudioProperties.setSurroundEnabled(
                            if (ringerChanged.element) {
                                // Example: if the ringer volume changed and getRingerMode() now
                                // returns 3, 2 is sent; if it returns 0, 1 is sent. An unknown
                                // ringerMode key is skipped because the map lookup gives null.
                                if (doroAudioProperties.getRingerMode() > 0) 2 else 1
                            } else {
                                mode
                            }
                        )
                    }
                }
                // This step runs after the ringer-mode step, so it overrides the mode just set.
                // Turning DND on stores the flag and, unless the ringer volume changed, switches
                // to silent. Turning it off acts only when the stored flag was on: it restores the
                // saved ringer mode and clears the flag, so repeated off requests do nothing.
                sound.doNotDisturb?.let { doNotDisturb ->
                    val preferenceStore = PreferenceStore.get(sync.context)
                    if (doNotDisturb.value) {
                        preferenceStore.setDoNotDisturbEnabled(true)
                        if (!ringerChanged.element) {
                            doroAudioProperties.setSurroundEnabled(sync.ringerModes["silent"]!!)
                        }
                    } else {
                        if (doNotDisturb.value != preferenceStore.isDoNotDisturbEnabled) {
                            doroAudioProperties.setSurroundEnabled(sync.ringerModes[sync.readSavedRingerMode()]!!)
                            preferenceStore.setDoNotDisturbEnabled(false)
                        }
                    }
                }
            }
        }
    }

    private class DisplaySettingsApplier(
        private val settings: RemoteSettings,
        private val sync: DoroSettingsSync
    ) {
        /**
         * A colorCorrection or textSize key missing from its map is skipped without error.
         */
        fun applyDisplaySettings(doroDisplayProperties: DoroDisplayProperties) {
            settings.display?.let { display ->
                display.autoBrightness?.let { autoBrightness ->
                    val value = if (autoBrightness.value) 1 else 0
                    doroDisplayProperties.setNightMode(value)
                }
                display.colorCorrection?.let { colorCorrection ->
                    sync.daltonizerModes[colorCorrection.value]?.let { mode ->
                        doroDisplayProperties.setDisplayInverted(mode)
                    }
                }
                // Model seconds become milliseconds, so 30 becomes 30000, mirroring the division
                // in getCurrentSettings.
                display.screenSaver?.let { screenSaver ->
                    doroDisplayProperties.setBacklightEnabled(screenSaver.value * 1000)
                }
                display.colorInversion?.let { colorInversion ->
                    doroDisplayProperties.setDisplayRotation(if (colorInversion.value) 1 else 0)
                }
                display.textSize?.let { textSize ->
                    sync.getFontScales()!![textSize.value]?.let { fontSize ->
                        doroDisplayProperties.setScreenScale(fontSize)
                    }
                }
                // The model carries the 0 to 100 percent that getCurrentSettings reports, and it
                // is passed through toRaw before sending.
                display.brightness?.let { brightness ->
                    doroDisplayProperties.setScreenTimeout(sync.toRaw(brightness.value))
                }
                display.textContrast?.let { textContrast ->
                    val value = if (textContrast.value) 1 else 0
                    doroDisplayProperties.setColorTemperature(value)
                }
            }
        }
    }

    private class AudioPropertiesAction(
        private val onSuccess: (DoroAudioProperties) -> Unit,
        private val onDone: (() -> Unit)?,
        private val onError: ((Throwable) -> Unit)?
    ) {
        fun applyAudioProperties(binder: IBinder) {
            try {
                val doroAudioProperties = DoroAudioProperties.Stub.asInterface(binder)
                onSuccess(doroAudioProperties)
                onDone?.invoke()
            } catch (e: Throwable) {
                onError?.invoke(e)
            }
        }
    }

    // Binds to the system service handling the given action; the connection unbinds itself once connected
    private fun bindService(action: String, onConnected: (IBinder) -> Unit) {
        // The intent gets an explicit component because Android rejects implicit intents for
        // bindService from API 21. The component is the service that resolveService picks for the
        // action.
        val serviceIntent = Intent(action)
        val connection = SettingsServiceConnection(onConnected,this)
        val packageName =
            context.packageManager.resolveService(
                Intent(action),
                0
            )
                ?.let { serviceInfo -> serviceInfo.serviceInfo.let { info -> info.packageName to info.name }  }

        // When no service resolves, this throws before any connection exists, and the
        // bind*Properties callers send the exception to onError.
        serviceIntent.component = ComponentName(packageName?.first ?: throw IllegalStateException("Settings service not found!"), packageName.second)
        context.bindService(serviceIntent, connection, Context.BIND_AUTO_CREATE)
    }

    /**
     * Each bind creates a new instance, which forwards the binder once and then unbinds itself.
     */
    private class SettingsServiceConnection(
        private val onConnected: (IBinder) -> Unit,
        private val sync: DoroSettingsSync
    ) : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder) {
            this.onConnected(service)
            sync.context.unbindService(this)
        }

        override fun onServiceDisconnected(name: ComponentName?) {
        }
    }

    companion object {
        // Upper bound of the raw system brightness value
        private const val RANGE_BRIGHTNESS = 255
    }
}
