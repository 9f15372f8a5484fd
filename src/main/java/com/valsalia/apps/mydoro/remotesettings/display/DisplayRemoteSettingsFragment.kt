/*
 * Shows the display category of the remote settings as a list and sends each change the user makes
 * through updateRemoteSetting from the base class. In onCreate a settings listener receives the
 * RemoteSettings, stores them, turns them into list items with
 * SettingsUiMapper.buildDisplaySettings, and builds the RemoteSettingsAdapter once. The adapter
 * calls back by item type into the dispatch methods, which pick a handler by SettingName. Each
 * handler first calls beginUpdate, which allows only one request at a time and disables every
 * item, and every request outcome ends in clearUpdatePending. Changes pushed through
 * onRemoteSettingsReceived change the held model in place and rebuild the items, and the last
 * chosen text size is kept across fragment recreation through the saved instance state.
 */
package com.valsalia.apps.mydoro.remotesettings.display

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
import com.valsalia.apps.mydoro.api.models.SteppedRange
import com.valsalia.apps.mydoro.api.models.Toggle
import com.valsalia.apps.mydoro.senior.R
import app.core2.AppLogger
import app.core2.PreferenceStore
import app.databinding.FragmentAssistanceDisplayBinding
import remotesettings.BaseRemoteSettingsFragment
import remotesettings.ChoiceSettingItem
import remotesettings.RangeSettingItem
import remotesettings.RemoteSettingsAdapter
import remotesettings.RemoteSettingsItem
import remotesettings.SettingCategory
import remotesettings.SettingName
import remotesettings.SettingsUiMapper
import remotesettings.SteppedRangeSetting
import remotesettings.ToggleSetting
import remotesettings.fromName
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Represents the Remote Setup for display
 *
 */
class DisplayRemoteSettingsFragment : BaseRemoteSettingsFragment() {
    companion object {
        /**
         * Bundle key written in onSaveInstanceState and read at most once by the settings listener
         * in onCreate, which removes it after use.
         */
        internal const val KEY_LAST_TEXT_SIZE = "KEY_LAST_TEXT_SIZE"
    }

    /**
     * Non-null only between onCreateView and onDestroyView; requireBinding throws outside that
     * window.
     */
    private var binding: FragmentAssistanceDisplayBinding? = null
    /**
     * Set on the first settings delivery and kept after onDestroyView, so a recreated view is
     * detected by the RecyclerView having no adapter rather than by this being null.
     */
    private var adapter: RecyclerView.Adapter<*>? = null
    /**
     * The same list object handed to RemoteSettingsAdapter is always cleared and refilled, never
     * reassigned, so a notifyDataSetChanged call afterwards shows the new contents.
     */
    private var items: MutableList<RemoteSettingsItem> = ArrayList()

    /**
     * Last known settings: replaced by a copy after each successful update, and changed in place
     * when a pushed change arrives.
     */
    private var remoteSettings: RemoteSettings? = null
    /**
     * Filled from PreferenceStore deviceModel and passed to buildDisplaySettings.
     */
    private var language: String? = null
    /**
     * True from a successful beginUpdate until that request's success or error handler calls
     * clearUpdatePending.
     */
    private var updatePending: AtomicBoolean = AtomicBoolean(false)

    // Last requested text size, written to the saved instance state so a recreated
    // fragment uses it instead of the value from freshly received settings.
    private var lastTextSize: String? = null

    /**
     * Re-enables every item and posts the refresh to the list's message queue; it calls
     * requireBinding, so the view must still exist when the request finishes.
     */
    private fun clearUpdatePending() {
        updatePending.set(false)
        for (item in items) {
            item.disabled = false
            requireBinding().displayList.post { adapter?.notifyDataSetChanged() }
        }
    }

    /**
     * Throws NullPointerException if called before onCreateView or after onDestroyView.
     */
    private fun requireBinding(): FragmentAssistanceDisplayBinding {
        return binding!!
    }

    /**
    * Common update handler for choice views
    */
    private fun dispatchChoiceView(item: ChoiceSettingItem) {
        // Unknown names are only logged; no handler runs, so beginUpdate is never reached and no
        // lock is taken.
        when (item.name) {
            SettingName.TEXT_SIZE -> {
                handleTextSize(item)
            }
            SettingName.COLOR_CORRECTION -> {
                handleColorCorrection(item)
            }
            SettingName.THEME -> {
                handleTheme(item)
            }
            SettingName.NAVIGATION_MODE -> {
                handleNavigationMode(item)
            }
            SettingName.MAIN_MENU_MODE -> {
                handleMainMenuMode(item)
            }
            else -> {
                AppLogger.logMessage("${item.name} is not a known choiceView.")
            }
        }
    }

    /**
    * Common update handler for range views
    */
    private fun dispatchRangeView(item: RangeSettingItem) {
        // Brightness is the only range setting handled here; anything else is logged and dropped.
        when (item.name) {
            SettingName.BRIGHTNESS -> {
                handleBrightness(item)
            }
            else -> {
                AppLogger.logMessage("${item.name} is not a known rangeView.")
            }
        }
    }

    /**
    * Common update handler for stepped range views
    */
    private fun dispatchSteppedRangeView(item: SteppedRangeSetting) {
        // Only the screen saver is routed; other stepped ranges are logged and ignored.
        when (item.name) {
            SettingName.SCREEN_SAVER -> {
                handleScreenSaver(item)
            }
            else -> {
                AppLogger.logMessage("${item.name} is not a known steppedRangeView.")
            }
        }
    }

    /**
    * Common update handler for toggle views
    */
    private fun dispatchToggleView(item: ToggleSetting) {
        // Three toggles are recognised; any other toggle name is logged and not sent.
        when (item.name) {
            SettingName.AUTOMATIC_BRIGHTNESS -> {
                handleAutomaticBrightness(item)
            }
            SettingName.INCREASED_TEXT_CONTRAST -> {
                handleIncreasedTextContrast(item)
            }
            SettingName.COLOR_INVERSION -> {
                handleColorInversion(item)
            }
            else -> {
                AppLogger.logMessage("${item.name} is not a known toggleView.")
            }
        }
    }

    /**
     * Returns false while a request is outstanding, and the caller then drops the user's change
     * without sending it. For example, turning on colour inversion and then picking a theme before
     * the answer arrives sends only the inversion. Otherwise it sets the flag, marks all items
     * disabled and returns true.
     */
    private fun beginUpdate(): Boolean {
        if (updatePending.get()) {
            return false
        }

        updatePending.set(true)
        // disable all
        for (item in items) {
            item.disabled = true
            requireBinding().displayList.post { adapter?.notifyDataSetChanged() }
        }

        return true
    }

    /**
     * Besides sending the toggle, it sets the brightness item's disabled flag to the new toggle
     * value. Turning automatic brightness off therefore re-enables the brightness slider at once,
     * overriding the blanket disable from beginUpdate, while turning it on leaves the slider
     * disabled.
     */
    private fun handleAutomaticBrightness(item: ToggleSetting) {
        if (!beginUpdate()) {
            return
        }

        remoteSettings?.let { remoteSettings ->
            val enabled = item.toggle.value

            // maybe disable / enable brightness
            val brightnessItem = items.firstOrNull { it.name === SettingName.BRIGHTNESS }
            brightnessItem?.let {
                brightnessItem.disabled = enabled
            }
            requireBinding().displayList.post { adapter?.notifyDataSetChanged() }

            // The boolean goes out as "true" or "false". On success the stored display gets a new
            // Toggle, and on error a dialog is shown; both paths release the update lock.
            updateRemoteSetting(
                category = SettingCategory.DISPLAY,
                name = SettingName.AUTOMATIC_BRIGHTNESS,
                value = enabled.toString(),
                successHandler = {

                    this.remoteSettings = this.remoteSettings!!.copy(
                        display = remoteSettings.display?.copy(autoBrightness = Toggle(enabled)),
                    )

                    showSuccessToast()
                    clearUpdatePending()
                },
                errorHandler = { error ->
                    showMessageDialog(error)
                    clearUpdatePending()
                },
                remoteSettings = remoteSettings,
            )
        }
    }

    /**
     * Sends the slider position as a decimal string, for example 70 becomes "70". On success it
     * stores a new Range built from the item's max, min and unit plus the sent value.
     */
    private fun handleBrightness(item: RangeSettingItem) {
        if (!beginUpdate()) {
            return
        }

        remoteSettings?.let { remoteSettings ->
            val value = item.range.value

            updateRemoteSetting(
                category = SettingCategory.DISPLAY,
                name = SettingName.BRIGHTNESS,
                value = value.toString(),
                successHandler = {

                    this.remoteSettings = this.remoteSettings!!.copy(
                        display = remoteSettings.display?.copy(
                            brightness = Range(
                                item.range.maxValue,
                                item.range.minValue,
                                item.range.unit,
                                value,
                            ),
                        ),
                    )

                    showSuccessToast()
                    clearUpdatePending()
                },
                errorHandler = { error ->
                    showMessageDialog(error)
                    clearUpdatePending()
                },
                remoteSettings = remoteSettings,
            )
        }
    }

    /**
     * Sends the selected option string as is, and on success stores a Choice holding it together
     * with the item's full option list.
     */
    private fun handleColorCorrection(item: ChoiceSettingItem) {
        if (!beginUpdate()) {
            return
        }

        remoteSettings?.let { remoteSettings ->
            val value = item.choice.value

            updateRemoteSetting(
                category = SettingCategory.DISPLAY,
                name = SettingName.COLOR_CORRECTION,
                value = value,
                successHandler = {

                    this.remoteSettings = this.remoteSettings!!.copy(
                        display = remoteSettings.display?.copy(
                            colorCorrection = Choice(value, item.choice.values),
                        ),
                    )

                    showSuccessToast()
                    clearUpdatePending()
                },
                errorHandler = { error ->
                    showMessageDialog(error)
                    clearUpdatePending()
                },
                remoteSettings = remoteSettings,
            )
        }
    }

    /**
     * Same flow as the other toggles, with the result stored in colorInversion.
     */
    private fun handleColorInversion(item: ToggleSetting) {
        if (!beginUpdate()) {
            return
        }

        remoteSettings?.let { remoteSettings ->
            val value = item.toggle.value

            updateRemoteSetting(
                category = SettingCategory.DISPLAY,
                name = SettingName.COLOR_INVERSION,
                value = value.toString(),
                successHandler = {

                    this.remoteSettings = this.remoteSettings!!.copy(
                        display = remoteSettings.display?.copy(colorInversion = Toggle(value)),
                    )

                    showSuccessToast()
                    clearUpdatePending()
                },
                errorHandler = { error ->
                    showMessageDialog(error)
                    clearUpdatePending()
                },
                remoteSettings = remoteSettings,
            )
        }
    }

    /**
     * Same flow as the other choices; on success the selection is stored in mainMenuMode with the
     * item's option list.
     */
    private fun handleMainMenuMode(item: ChoiceSettingItem) {
        if (!beginUpdate()) {
            return
        }

        remoteSettings?.let { remoteSettings ->
            val value = item.choice.value

            updateRemoteSetting(
                category = SettingCategory.DISPLAY,
                name = SettingName.MAIN_MENU_MODE,
                value = value,
                successHandler = {

                    this.remoteSettings = this.remoteSettings!!.copy(
                        display = remoteSettings.display?.copy(
                            mainMenuMode = Choice(value, item.choice.values),
                        ),
                    )

                    showSuccessToast()
                    clearUpdatePending()
                },
                errorHandler = { error ->
                    showMessageDialog(error)
                    clearUpdatePending()
                },
                remoteSettings = remoteSettings,
            )
        }
    }

    /**
     * Same flow as the other choices; on success the new Choice is stored in navigationMode.
     */
    private fun handleNavigationMode(item: ChoiceSettingItem) {
        if (!beginUpdate()) {
            return
        }

        remoteSettings?.let { remoteSettings ->
            val value = item.choice.value

            updateRemoteSetting(
                category = SettingCategory.DISPLAY,
                name = SettingName.NAVIGATION_MODE,
                value = value,
                successHandler = {

                    this.remoteSettings = this.remoteSettings!!.copy(
                        display = remoteSettings.display?.copy(
                            navigationMode = Choice(value, item.choice.values),
                        ),
                    )

                    showSuccessToast()
                    clearUpdatePending()
                },
                errorHandler = { error ->
                    showMessageDialog(error)
                    clearUpdatePending()
                },
                remoteSettings = remoteSettings,
            )
        }
    }

    /**
     * Sends the chosen step as a string, and on success stores a SteppedRange with the item's
     * unit, the sent value and its list of allowed steps.
     */
    private fun handleScreenSaver(item: SteppedRangeSetting) {
        if (!beginUpdate()) {
            return
        }

        remoteSettings?.let { remoteSettings ->
            val value = item.range.value

            updateRemoteSetting(
                category = SettingCategory.DISPLAY,
                name = SettingName.SCREEN_SAVER,
                value = value.toString(),
                successHandler = {

                    this.remoteSettings = this.remoteSettings!!.copy(
                        display = remoteSettings.display?.copy(
                            screenSaver = SteppedRange(
                                item.range.unit,
                                value,
                                item.range.values,
                            ),
                        ),
                    )

                    showSuccessToast()
                    clearUpdatePending()
                },
                errorHandler = { error ->
                    showMessageDialog(error)
                    clearUpdatePending()
                },
                remoteSettings = remoteSettings,
            )
        }
    }

    /**
     * Same flow as the other toggles; on success the value is stored in textContrast.
     */
    private fun handleIncreasedTextContrast(item: ToggleSetting) {
        if (!beginUpdate()) {
            return
        }

        remoteSettings?.let { remoteSettings ->
            val value = item.toggle.value

            updateRemoteSetting(
                category = SettingCategory.DISPLAY,
                name = SettingName.INCREASED_TEXT_CONTRAST,
                value = value.toString(),
                successHandler = {

                    this.remoteSettings = this.remoteSettings!!.copy(
                        display = remoteSettings.display?.copy(textContrast = Toggle(value)),
                    )

                    showSuccessToast()
                    clearUpdatePending()
                },
                errorHandler = { error ->
                    showMessageDialog(error)
                    clearUpdatePending()
                },
                remoteSettings = remoteSettings,
            )
        }
    }

    /**
     * Same flow as the other choices, except that the chosen value is recorded in lastTextSize
     * before the request is sent, whether or not the request later succeeds.
     */
    private fun handleTextSize(item: ChoiceSettingItem) {
        if (!beginUpdate()) {
            return
        }

        remoteSettings?.let { remoteSettings ->
            val value = item.choice.value

            // Kept so that a recreated fragment restores this value instead of the
            // older one from freshly received settings.
            lastTextSize = value

            updateRemoteSetting(
                category = SettingCategory.DISPLAY,
                name = SettingName.TEXT_SIZE,
                value = value,
                successHandler = {

                    this.remoteSettings = this.remoteSettings!!.copy(
                        display = remoteSettings.display?.copy(
                            textSize = Choice(value, item.choice.values),
                        ),
                    )

                    showSuccessToast()
                    clearUpdatePending()
                },
                errorHandler = { error ->
                    showMessageDialog(error)
                    clearUpdatePending()
                },
                remoteSettings = remoteSettings,
            )
        }
    }

    /**
     * Same flow as the other choices; on success the new Choice is stored in theme.
     */
    private fun handleTheme(item: ChoiceSettingItem) {
        if (!beginUpdate()) {
            return
        }

        remoteSettings?.let { remoteSettings ->
            val value = item.choice.value

            updateRemoteSetting(
                category = SettingCategory.DISPLAY,
                name = SettingName.THEME,
                value = value,
                successHandler = {

                    this.remoteSettings = this.remoteSettings!!.copy(
                        display = remoteSettings.display?.copy(
                            theme = Choice(value, item.choice.values),
                        ),
                    )

                    showSuccessToast()
                    clearUpdatePending()
                },
                errorHandler = { error ->
                    showMessageDialog(error)
                    clearUpdatePending()
                },
                remoteSettings = remoteSettings,
            )
        }
    }

    /**
     * The listener captures savedInstanceState, and it is registered before super.onCreate runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        setSettingsListener(
            object : SettingsListener {
                override fun onSettingsChanged(settings: RemoteSettings) {
                    language = PreferenceStore.get(requireContext()).deviceModel

                    // If we have the value stored from a user interaction / text size change, use
                    // this. Otherwise, use the one from the received settings.
                    val newSettings = savedInstanceState?.getString(KEY_LAST_TEXT_SIZE)?.let { textSize ->
                        savedInstanceState.remove(KEY_LAST_TEXT_SIZE)

                        // Example: the saved value is "large" and the received settings say
                        // "small". The stored copy then has textSize value "large" with the
                        // received option list unchanged. If display or textSize is null, the copy
                        // keeps null.
                        settings.copy(
                            display = settings.display?.copy(
                                textSize = settings.display?.textSize?.copy(
                                    value = textSize,
                                ),
                            ),
                        )
                    } ?: settings

                    // Later handlers copy from this field, so it holds the restored text size
                    // rather than the raw delivery.
                    remoteSettings = newSettings

                    // Taken on the first delivery and again after the view is recreated, since a
                    // new binding's RecyclerView starts without an adapter even though the field
                    // is still set.
                    if (adapter === null || requireBinding().displayList.adapter === null) {
                        // Slides the progress bar 1000 pixels to the left over 200 ms, while the
                        // list gets an enter-from-right layout animation.
                        requireBinding().progressBar.animate().translationX(-1000F).setDuration(200)
                        val controller = AnimationUtils.loadLayoutAnimation(context, R.anim.layout_animation_enter_from_right)
                        requireBinding().displayList.layoutAnimation = controller
                        items.clear()
                        // Built from remoteSettings, which carries the restored text size.
                        items.addAll(SettingsUiMapper.buildDisplaySettings(remoteSettings!!, language))

                        // Ringer mode options come from the sound category of the same delivery
                        // and are null when that part is missing.
                        val ringerModes = settings.sound?.ringerMode?.values

                        val adapter = RemoteSettingsAdapter(items, ringerModes, requireBinding().displayList.context)
                        adapter.setRangeListener { item -> dispatchRangeView(item) }
                        adapter.setToggleListener { item -> dispatchToggleView(item) }
                        adapter.setChoiceListener { item -> dispatchChoiceView(item) }
                        adapter.setSteppedListener { item -> dispatchSteppedRangeView(item) }
                        // Qualified because the local adapter val shadows the field.
                        this@DisplayRemoteSettingsFragment.adapter = adapter

                        requireBinding().displayList.adapter = adapter
                        requireBinding().displayList.layoutManager = LinearLayoutManager(requireBinding().displayList.context)
                    } else {
                        // On later deliveries the items are rebuilt from the settings just
                        // received and the existing adapter is told to refresh.
                        items.clear()
                        items.addAll(SettingsUiMapper.buildDisplaySettings(settings, language))
                        adapter?.notifyDataSetChanged()
                    }
                }

                // The positive button of the error dialog pops this fragment from the back stack;
                // if getPositiveButton returns null, no listener is attached.
                override fun onSettingsError(message: String) {
                    showMessageDialog(message).getPositiveButton()?.setOnClickListener { parentFragmentManager.popBackStack() }
                }
            },
        )
        super.onCreate(savedInstanceState)
    }

    /**
     * Read each time it is accessed, from the display title string resource.
     */
    override val title get() = getString(R.string.title_remote_assistance_display)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The base class's view is discarded; only the root of this fragment's own binding is
        // returned.
        super.onCreateView(inflater, container, savedInstanceState)
        binding = FragmentAssistanceDisplayBinding.inflate(inflater, container, false)
        return requireBinding().root
    }

    /**
     * Only the binding is dropped; items, adapter and remoteSettings stay for the next view.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        binding = null
    }

    /**
     * When no text size was chosen, null is stored, so getString returns null later and the
     * received value is used.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString(KEY_LAST_TEXT_SIZE, lastTextSize)
        super.onSaveInstanceState(outState)
    }

    /**
     * Applies a single setting change pushed from elsewhere. Nothing happens if
     * hasEmptySettingPart reports the data as incomplete, or if no settings have been loaded yet.
     */
    override fun onRemoteSettingsReceived(remoteAssistanceFCMData: RemoteAssistanceFCMData) {
        if (hasEmptySettingPart(remoteAssistanceFCMData)) {
            return
        }

        val settingUpdated = remoteAssistanceFCMData.settingUpdated
        // The first segment is read as the category and the second as the setting name; a string
        // without "/" yields one part, and reading index 1 then throws.
        val settingParts = settingUpdated.split("/")

        val category = SettingCategory.fromName(settingParts[0])
        val settingName = SettingName.fromName(settingParts[1])
        val newValue = remoteAssistanceFCMData.newValue

        // Read again here rather than from the language field, and passed to the rebuild below.
        val language = PreferenceStore.get(requireContext()).deviceModel

        remoteSettings?.let {
            when (category) {
                SettingCategory.DISPLAY -> {
                    when (settingName) {
                        // toInt throws NumberFormatException for text that is not an integer, so
                        // "70" works but "70.5" does not.
                        SettingName.BRIGHTNESS -> {
                            remoteSettings?.let { remoteSettings ->
                                remoteSettings.display?.brightness?.value = newValue.toInt()
                            }
                        }

                        // toBoolean gives true only for "true" in any letter case; any other text
                        // becomes false.
                        SettingName.AUTOMATIC_BRIGHTNESS -> {
                            remoteSettings?.let { remoteSettings ->
                                remoteSettings.display?.autoBrightness?.value = newValue.toBoolean()
                            }
                        }

                        SettingName.THEME -> {
                            remoteSettings?.let { remoteSettings ->
                                remoteSettings.display?.theme?.value = newValue
                            }
                        }

                        // Changes the held model only; lastTextSize is left as it was, so a saved
                        // user choice still wins on recreation.
                        SettingName.TEXT_SIZE -> {
                            remoteSettings?.let { remoteSettings ->
                                remoteSettings.display?.textSize?.value = newValue
                            }
                        }

                        SettingName.INCREASED_TEXT_CONTRAST -> {
                            remoteSettings?.let { remoteSettings ->
                                remoteSettings.display?.textContrast?.value = newValue.toBoolean()
                            }
                        }

                        SettingName.COLOR_INVERSION -> {
                            remoteSettings?.let { remoteSettings ->
                                remoteSettings.display?.colorInversion?.value = newValue.toBoolean()
                            }
                        }

                        // Like brightness, this takes the value as an integer step.
                        SettingName.SCREEN_SAVER -> {
                            remoteSettings?.let { remoteSettings ->
                                remoteSettings.display?.screenSaver?.value = newValue.toInt()
                            }
                        }

                        SettingName.NAVIGATION_MODE -> {
                            remoteSettings?.let { remoteSettings ->
                                remoteSettings.display?.navigationMode?.value = newValue
                            }
                        }

                        SettingName.MAIN_MENU_MODE -> {
                            remoteSettings?.let { remoteSettings ->
                                remoteSettings.display?.mainMenuMode?.value = newValue
                            }
                        }

                        else -> { /* do nothing */ }
                    }

                    // Rebuilds from the same object whose fields were just changed, so the list
                    // shows the pushed value. This runs for any display setting, including unknown
                    // names that changed nothing.
                    items.clear()
                    items.addAll(SettingsUiMapper.buildDisplaySettings(it, language))
                    adapter?.notifyDataSetChanged()
                }

                else -> { /* do nothing */ }
            }
        }
    }
}
