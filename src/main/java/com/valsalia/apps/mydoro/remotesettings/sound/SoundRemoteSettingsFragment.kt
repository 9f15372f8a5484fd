/*
 * Shows a device's sound settings as a list and keeps a local RemoteSettings copy in step with two
 * sources: full deliveries through the listener registered with the base class, and single-setting
 * pushes. The first full delivery for a view builds the items with SettingsUiMapper and creates
 * the adapter, and later deliveries refill the same items list and notify it. A push in
 * onRemoteSettingsReceived changes the held settings in place and rebuilds the list. Edits made in
 * the list go through three dispatchers to per-setting methods, which send the value with
 * updateRemoteSetting and, on success, replace the held settings with a copy.
 */
package com.valsalia.apps.mydoro.remotesettings.sound

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valsalia.apps.mydoro.api.models.Choice
import com.valsalia.apps.mydoro.api.models.Range
import com.valsalia.apps.mydoro.api.models.RemoteAssistanceFCMData
import com.valsalia.apps.mydoro.api.models.RemoteSettings
import com.valsalia.apps.mydoro.api.models.Toggle
import com.valsalia.apps.mydoro.senior.R
import app.core2.AppLogger
import app.core2.PreferenceStore
import app.databinding.FragmentAssistanceSoundBinding
import remotesettings.BaseRemoteSettingsFragment
import remotesettings.ChoiceSettingItem
import remotesettings.RangeSettingItem
import remotesettings.RemoteSetting
import remotesettings.RemoteSettingsAdapter
import remotesettings.RemoteSettingsItem
import remotesettings.SettingCategory
import remotesettings.SettingsUiMapper
import remotesettings.ToggleSetting
import remotesettings.fromKey

class SoundRemoteSettingsFragment : BaseRemoteSettingsFragment() {
    /**
     * The same list instance is handed to RemoteSettingsAdapter, so every refresh clears and
     * refills it in place, which keeps the reference the adapter was given.
     */
    private val items = mutableListOf<RemoteSettingsItem>()
    /**
     * Null until settings arrive while a view exists, and reset in onDestroyView, so the first
     * delivery after the view is recreated builds a fresh adapter.
     */
    private var adapter: RecyclerView.Adapter<*>? = null
    /**
     * Last known settings; null until the listener's first delivery, and every update method and
     * the SOUND branch of a push return early while it is null.
     */
    private var remoteSettings: RemoteSettings? = null
    private var _binding: FragmentAssistanceSoundBinding? = null
    /**
     * Non-null only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!
    /**
     * Filled with PreferenceStore's deviceModel on each delivery and passed to buildSoundSettings
     * as its userId argument.
     */
    private var userId: String? = null

    override val title: String get() = getString(R.string.title_remote_assistance_sound)

    /**
     * Listen for remote updates of a single setting and apply the new value
     * to the local settings before refreshing the list.
     */
    override fun onRemoteSettingsReceived(remoteAssistanceFCMData: RemoteAssistanceFCMData) {
        if (super.hasEmptySettingPart(remoteAssistanceFCMData)) return

        // The key is split on "/" and read by position, so "a/b" gives category key "a" at index 0
        // and setting key "b" at index 1.
        val settingPartArray = remoteAssistanceFCMData.settingUpdated.split("/")
        val settingCategory = SettingCategory.fromKey(settingPartArray[0])
        val setting = RemoteSetting.fromKey(settingPartArray[1])
        val newValue = remoteAssistanceFCMData.newValue

        when (settingCategory) {
            SettingCategory.SOUND -> {
                // A push that arrives before the first full delivery is dropped, because there is
                // no settings object to apply it to.
                val currentSettings = remoteSettings ?: return
                when (setting) {
                    RemoteSetting.RINGER_MODE -> {
                        // Unlike the edit methods, which build a copy, this branch writes into the
                        // held object itself, so the change is visible to anything that shares
                        // that object.
                        currentSettings.sound?.ringerMode?.value = newValue
                        // If the choice is vibrate or silent, set the ringer volume to 0
                        if (newValue == "silent" || newValue == "vibrate") {
                            AppLogger.logError("remote-settings new value is VIBRATE or SILENT, set RINGER VOL to 0")
                            // Silent and vibrate force the ringer volume to 0, so the rebuilt list
                            // shows the mode and the volume in agreement.
                            currentSettings.sound?.ringerVolume?.value = 0
                        }
                    }
                    RemoteSetting.AUDIO_PROFILE -> currentSettings.sound?.audioProfile?.value = newValue
                    // toBoolean gives true only for "true" in any letter case; any other text,
                    // including an empty string, gives false.
                    RemoteSetting.MOTION_FEEDBACK -> currentSettings.sound?.motionFeedback?.value = newValue.toBoolean()
                    RemoteSetting.DO_NOT_DISTURB -> currentSettings.sound?.doNotDisturb?.value = newValue.toBoolean()
                    // These conversions are not wrapped, so a non-numeric value throws
                    // NumberFormatException out of this method; only the ringer volume branch
                    // catches it.
                    RemoteSetting.ALARM_VOLUME -> currentSettings.sound?.alarmVolume?.value = newValue.toInt()
                    RemoteSetting.MEDIA_VOLUME -> currentSettings.sound?.mediaVolume?.value = newValue.toInt()
                    RemoteSetting.CALL_VOLUME -> currentSettings.sound?.callVolume?.value = newValue.toInt()
                    RemoteSetting.RINGER_VOLUME -> {
                        try {
                            // For example, "5" sets the volume to 5 and the mode to "ring", while
                            // "0" sets only the volume and leaves the mode as it was.
                            val newVolume = newValue.toInt()
                            currentSettings.sound?.ringerVolume?.value = newVolume
                            // If the volume is not 0, set the ringer mode to RING
                            if(newVolume != 0) {
                                AppLogger.logError("remote-settings new value is not 0, set ringerMode to RING")
                                currentSettings.sound?.ringerMode?.value = "ring"
                            }
                        } catch (e: NumberFormatException) {
                            AppLogger.logError("remote-settings NumberFormatException, return")
                            // Returning here skips the rebuild below, so the list keeps its
                            // previous contents.
                            return
                        }
                    }
                    RemoteSetting.TONE_VOLUME -> currentSettings.sound?.toneVolume?.value = newValue.toInt()
                    else -> {}
                }

                // Rebuild items
                items.clear()
                // Runs for every SOUND push that gets this far, including settings matched by the
                // empty else branch.
                items.addAll(SettingsUiMapper.buildSoundSettings(currentSettings, userId))

                // Update UI
                adapter?.notifyDataSetChanged()
            }

            else -> {}
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The listener is set before super.onCreate is called, so it is already in place for
        // whatever the base class does in its own onCreate.
        setSettingsListener(object : BaseRemoteSettingsFragment.SettingsListener {

            override fun onSettingsChanged(remoteSettings: RemoteSettings) {

                this@SoundRemoteSettingsFragment.remoteSettings = remoteSettings
                // requireContext throws if a delivery arrives while the fragment is not attached.
                userId = PreferenceStore.get(requireContext()).deviceModel


                // A null adapter marks the first delivery for the current view; only that delivery
                // runs the layout setup and entry animations.
                if (adapter == null) {

                    // Slides the progress bar 1000 pixels to the left over 200 ms; a
                    // ViewPropertyAnimator starts on its own, so no start call is needed.
                    binding.progressBar.animate()
                        .translationX(-1000f)
                        .setDuration(200)

                    val layoutAnimationController =
                        AnimationUtils.loadLayoutAnimation(
                            context,
                            R.anim.layout_animation_enter_from_right
                        )
                    val recyclerView = binding.soundList
                    // The layout animation plays when the list first lays out its children, which
                    // happens after the adapter is attached below.
                    recyclerView.layoutAnimation = layoutAnimationController

                    val settingItems =
                        SettingsUiMapper.buildSoundSettings(remoteSettings, userId)

                    items.clear()
                    items.addAll(settingItems)

                    // The ringer mode options are read from this delivery only; later deliveries
                    // refill the items but leave this list as the adapter received it.
                    adapter = RemoteSettingsAdapter(
                        items,
                        remoteSettings.sound?.ringerMode?.values,
                        recyclerView.context
                    ).apply {
                        // Each listener forwards the changed item to the dispatcher for its kind,
                        // which picks the update method by setting name.
                        setRangeListener { onRangeItemChanged(it) }
                        setToggleListener { onToggleItemChanged(it) }
                        setChoiceListener { onChoiceItemChanged(it) }
                    }

                    recyclerView.adapter = adapter
                    recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
                } else {

                    items.clear()
                    items.addAll(
                        SettingsUiMapper.buildSoundSettings(remoteSettings, userId)
                    )

                    // A full refresh is used because the whole item list is rebuilt, with no
                    // tracking of which rows changed.
                    adapter?.notifyDataSetChanged()
                }
            }


            override fun onSettingsError(message: String) {

                // Confirming the error dialog pops the back stack and leaves this screen.
                showErrorDialog(message).getPositiveButton()?.setOnClickListener {
                    parentFragmentManager.popBackStack()
                }
            }

        })
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentAssistanceSoundBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Both are cleared together, so a later delivery neither touches a destroyed view nor
        // reuses an adapter bound to the old list view.
        _binding = null
        adapter = null
    }


    /**
     * Routes by setting name; a name with no matching branch is only logged and sends nothing.
     */
    private fun onRangeItemChanged(rangeView: RangeSettingItem) {

        when (rangeView.name) {
            RemoteSetting.ALARM_VOLUME -> updateAlarmVolume(rangeView)
            RemoteSetting.MEDIA_VOLUME -> updateMediaVolume(rangeView)
            RemoteSetting.CALL_VOLUME -> updateCallVolume(rangeView)
            RemoteSetting.RINGER_VOLUME -> updateRingerVolume(rangeView)
            RemoteSetting.TONE_VOLUME -> updateToneVolume(rangeView)
            else -> AppLogger.logError("${rangeView.name} is not a known rangeView.")
        }
    }

    /**
     * Same routing as for ranges, covering the two toggle settings.
     */
    private fun onToggleItemChanged(toggleView: ToggleSetting) {
        when (toggleView.name) {
            RemoteSetting.MOTION_FEEDBACK -> updateMotionFeedback(toggleView)
            RemoteSetting.DO_NOT_DISTURB -> updateDoNotDisturb(toggleView)

            else -> AppLogger.logError("${toggleView.name} is not a known toggleView.")
        }
    }

    /**
     * Same routing as for ranges, covering the two choice settings.
     */
    private fun onChoiceItemChanged(choiceView: ChoiceSettingItem) {
        when (choiceView.name) {
            RemoteSetting.RINGER_MODE -> updateRingerMode(choiceView)
            RemoteSetting.AUDIO_PROFILE -> updateAudioProfile(choiceView)
            else -> AppLogger.logError("${choiceView.name} is not a known choiceView.")
        }
    }


    /**
     * RANGE SETTINGS
     * */
    private fun updateAlarmVolume(rangeView: RangeSettingItem) {
        // The snapshot is taken before the request. onSuccess builds the new sound block from this
        // snapshot, so a sound change pushed while the request was in flight is overwritten when
        // the copy is stored.
        val currentSettings = remoteSettings ?: return

        // The slider's current value is sent as decimal text, so a value of 7 becomes the payload
        // "7".
        val value = rangeView.range.value
        // On success only the held settings change, without rebuilding the items or notifying the
        // adapter, because the row already shows the value the user picked; on error the row keeps
        // that value while the held settings stay as they were.
        updateRemoteSetting(
            category =  SettingCategory.SOUND,
            setting = RemoteSetting.ALARM_VOLUME,
            payload = value.toString(),
            onSuccess = {
                // Update the local state
                remoteSettings = remoteSettings!!.copy(
                    sound = currentSettings.sound?.copy(
                        alarmVolume = Range(
                            rangeView.range.maxValue,
                            rangeView.range.minValue,
                            rangeView.range.unit,
                            value
                        )
                    )
                )
                showSuccessToast()
            },
            onError = { errorMessage ->
                showErrorDialog(errorMessage)
            },
            remoteSettings = currentSettings
        )
    }

    /**
     * Same flow as the alarm volume, sending the call volume and storing it as a new Range with
     * the row's bounds and unit.
     */
    private fun updateCallVolume(rangeView: RangeSettingItem) {
        val currentSettings = remoteSettings ?: return
        val value = rangeView.range.value
        updateRemoteSetting(
            category =  SettingCategory.SOUND,
            setting = RemoteSetting.CALL_VOLUME,
            payload = value.toString(),
            onSuccess = {
                remoteSettings = remoteSettings!!.copy(
                    sound = currentSettings.sound?.copy(
                        callVolume = Range(
                            rangeView.range.maxValue,
                            rangeView.range.minValue,
                            rangeView.range.unit,
                            value
                        )
                    )
                )
                showSuccessToast()
            },
            onError = { errorMessage -> showErrorDialog(errorMessage) },
            remoteSettings = currentSettings
        )
    }

    /**
     * Same flow as the alarm volume, applied to the media volume.
     */
    private fun updateMediaVolume(rangeView: RangeSettingItem) {
        val currentSettings = remoteSettings ?: return

        val value = rangeView.range.value
        updateRemoteSetting(
            category =  SettingCategory.SOUND,
            setting = RemoteSetting.MEDIA_VOLUME,
            payload = value.toString(),
            onSuccess = {
                remoteSettings = remoteSettings!!.copy(
                    sound = currentSettings.sound?.copy(
                        mediaVolume = Range(
                            rangeView.range.maxValue,
                            rangeView.range.minValue,
                            rangeView.range.unit,
                            value
                        )
                    )
                )
                showSuccessToast()
            },
            onError = { errorMessage -> showErrorDialog(errorMessage) },
            remoteSettings = currentSettings
        )
    }

    /**
     * Unlike a pushed ringer volume, a successful edit here leaves the held ringer mode unchanged,
     * even when the new value is nonzero.
     */
    private fun updateRingerVolume(rangeView: RangeSettingItem) {
        val currentSettings = remoteSettings ?: return
        val value = rangeView.range.value
        updateRemoteSetting(
            category =  SettingCategory.SOUND,
            setting = RemoteSetting.RINGER_VOLUME,
            payload = value.toString(),
            onSuccess = {
                remoteSettings = remoteSettings!!.copy(
                    sound = currentSettings.sound?.copy(
                        ringerVolume = Range(
                            rangeView.range.maxValue,
                            rangeView.range.minValue,
                            rangeView.range.unit,
                            value
                        )
                    )
                )
                showSuccessToast()
            },
            onError = { errorMessage -> showErrorDialog(errorMessage) },
            remoteSettings = currentSettings
        )
    }

    /**
     * Same flow as the alarm volume, applied to the tone volume.
     */
    private fun updateToneVolume(rangeView: RangeSettingItem) {
        val currentSettings = remoteSettings ?: return
        val value = rangeView.range.value
        updateRemoteSetting(
            category =  SettingCategory.SOUND,
            setting = RemoteSetting.TONE_VOLUME,
            payload = value.toString(),
            onSuccess = {
                remoteSettings = remoteSettings!!.copy(
                    sound = currentSettings.sound?.copy(
                        toneVolume = Range(
                            rangeView.range.maxValue,
                            rangeView.range.minValue,
                            rangeView.range.unit,
                            value
                        )
                    )
                )
                showSuccessToast()
            },
            onError = { errorMessage -> showErrorDialog(errorMessage) },
            remoteSettings = currentSettings
        )
    }

    /**
     * TOGGLE SETTINGS
     * */
    private fun updateMotionFeedback(toggleView: ToggleSetting) {
        val currentSettings = remoteSettings ?: return
        // Boolean.toString gives "true" or "false", the same text that a push handled by
        // onRemoteSettingsReceived parses back with toBoolean.
        val value = toggleView.toggle.value
        updateRemoteSetting(
            category =  SettingCategory.SOUND,
            setting = RemoteSetting.MOTION_FEEDBACK,
            payload = value.toString(),
            onSuccess = {
                remoteSettings = remoteSettings!!.copy(
                    sound = currentSettings.sound?.copy(
                        motionFeedback = Toggle(
                            value
                        )
                    )
                )
                showSuccessToast()
            },
            onError = { errorMessage -> showErrorDialog(errorMessage) },
            remoteSettings = currentSettings
        )
    }

    private fun updateDoNotDisturb(toggleView: ToggleSetting) {
        // Same flow as motion feedback, applied to the do-not-disturb toggle.
        val currentSettings = remoteSettings ?: return
        val value = toggleView.toggle.value
        updateRemoteSetting(
            category =  SettingCategory.SOUND,
            setting = RemoteSetting.DO_NOT_DISTURB,
            payload = value.toString(),
            onSuccess = {
                remoteSettings = remoteSettings!!.copy(
                    sound = currentSettings.sound?.copy(
                        doNotDisturb = Toggle(
                            value
                        )
                    )
                )
                showSuccessToast()
            },
            onError = { errorMessage -> showErrorDialog(errorMessage) },
            remoteSettings = currentSettings
        )
    }


    /**
     * CHOICE SETTINGS
     * */

    private fun updateRingerMode(choiceView: ChoiceSettingItem) {
        val currentSettings = remoteSettings ?: return
        // The chosen text is sent as-is. Unlike a pushed silent or vibrate value, choosing one
        // here leaves the held ringer volume unchanged.
        val value = choiceView.choice.value
        updateRemoteSetting(
            category =  SettingCategory.SOUND,
            setting = RemoteSetting.RINGER_MODE,
            payload = value,
            onSuccess = {
                remoteSettings = remoteSettings!!.copy(
                    sound = currentSettings.sound?.copy(
                        ringerMode = Choice(
                            value, choiceView.choice.values
                        )
                    )
                )
                showSuccessToast()
            },
            onError = { message -> showErrorDialog(message) },
            remoteSettings = currentSettings
        )
    }

    private fun updateAudioProfile(choiceView: ChoiceSettingItem) {
        // Same flow as the ringer mode, with no change to any other setting on success.
        val currentSettings = remoteSettings ?: return
        val value = choiceView.choice.value
        updateRemoteSetting(
            category =  SettingCategory.SOUND,
            setting = RemoteSetting.AUDIO_PROFILE,
            payload = value,
            onSuccess = {
                remoteSettings = remoteSettings!!.copy(
                    sound = currentSettings.sound?.copy(
                        audioProfile = Choice(
                            value, choiceView.choice.values
                        )
                    )
                )
                showSuccessToast()
            },
            onError = { message -> showErrorDialog(message) },
            remoteSettings = currentSettings
        )
    }

    /**
     * Declared with no members.
     */
    companion object

}
