/*
 * Settings screen for the assistance button, with a switch, an activation-mode list and a
 * signal-type list backed by shared preferences. onCreate picks a service connector, registers the
 * fragment as a preference listener, asks the service for its current mode to sync the screen, and
 * then fills the summaries from stored values. After that, every stored change reaches
 * onSharedPreferenceChanged, which updates the summary and, for the switch and the mode, sends a
 * request to the service. A failed request shows a toast and puts the preference back, using
 * switchRollback and prevActivationMode to track that. Whether the switch can be tapped follows
 * the service rows observed from the database while the view exists.
 */
package com.valsalia.apps.mydoro.settings

import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreference
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import app.core2.PreferenceStore
import app.assistance.AssistanceServiceConnector
import app.assistance.ButtonServiceConnector
import app.assistance.ServiceController
import com.valsalia.apps.mydoro.BaseApplication
import com.valsalia.apps.mydoro.senior.R
import platform.isAndroid

class AssistanceButtonFragment : PreferenceFragmentCompat(),
    SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Connector chosen once in onCreate and used for every query and request. Each callback that
     * finishes its work calls disconnect on it.
     */
    private lateinit var assistBtnCfgManager: ServiceController
    /**
     * Last activation mode the service accepted, or the stored one at start. A failed mode request
     * writes it back into the list.
     */
    private lateinit var prevActivationMode: String
    /**
     * Set just before the code calls setChecked to undo a failed request. The listener call that
     * follows sees the flag, clears it and sends no new request, so an undo does not start another
     * round trip.
     */
    private var switchRollback = false
    private lateinit var appUtil: PreferenceStore

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(R.xml.fragment_assistance_button)
    }

    override fun onCreateRecyclerView(inflater: LayoutInflater?, parent: ViewGroup?, savedInstanceState: Bundle?): RecyclerView {
        val recyclerView = super.onCreateRecyclerView(inflater, parent, savedInstanceState)
        val dividerItemDecoration = DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
        recyclerView.addItemDecoration(dividerItemDecoration)
        return recyclerView
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Picks the connector using the same isAndroid() test that chooses the binding method
        // further down.
        assistBtnCfgManager = if (isAndroid()) {
            AssistanceServiceConnector
        } else {
            ButtonServiceConnector
        }

        appUtil = PreferenceStore.get(requireActivity())
        // Registered before binding so that values the query callback writes into the preferences
        // also go through onSharedPreferenceChanged.
        preferenceScreen.sharedPreferences.registerOnSharedPreferenceChangeListener(this)

        if (isAndroid()) {
            bindActivationModeConfig()
        } else {
            bindLegacyActivationMode()
        }
        // The listener only reacts to changes, so summaries for values already stored are filled
        // here directly.
        applyStoredPreferences()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters in onDestroy to match the registration in onCreate, so no callbacks arrive
        // after the fragment is gone.
        preferenceScreen.sharedPreferences.unregisterOnSharedPreferenceChangeListener(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Adds a title row at the top only on the Android path, and only when the root view is a
        // LinearLayout.
        if (isAndroid() && view is LinearLayout) {
            val titleView = LayoutInflater.from(view.context)
                .inflate(R.layout.screen_title, view, false)

            titleView.findViewById<TextView>(R.id.txt_screen_title).text = getString(R.string.label_assistance_button)
            view.addView(titleView, 0)
        }

        requireActivity().setTitle(getString(R.string.assistance_button))
        val assistBtnSwitch = findPreference<Preference>(resources.getString(R.string.key_assist_btn_switch)) as SwitchPreference?
        val context = requireContext()

        val appUtil = PreferenceStore.get(context)
        // The value passed to setEnabled is the inverse of the restriction flag. The observer below can
        // replace it once the service rows arrive.
        assistBtnSwitch?.setEnabled(appUtil.isAssistButtonRestricted().not())

        // The LiveData is tied to the view's lifecycle. Each new list of rows sets the switch's
        // enabled state again, overriding the value set just above.
        BaseApplication.databaseLazy.serviceDao().getServices(appUtil.getUserId())
            .observe(viewLifecycleOwner) { existInSrv ->
                setSwitchEnabledFromList(assistBtnSwitch, existInSrv)
            }
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String?) {
        // A null key or a key with no preference on this screen is ignored.
        if (key == null) return
        val preference = findPreference<Preference>(key) ?: return

        // The switch, activation-mode and signal-type keys each take their own branch. Any other
        // key only passes the checks above.
        if (key == resources.getString(R.string.key_assist_btn_switch)) {
            val default = resources.getBoolean(R.bool.assist_btn_switch_default_value)
            val switchState = sharedPreferences.getBoolean(key, default)
            setSwitchSummary(preference, switchState)

            val context = requireContext()
            // The stored flag is true only when the switch is on and a service exists. For
            // example, switch on with no service stores false.
            val enabled = switchState && appUtil.hasAssistanceService()
            // This runs before the rollback check, so an undo also stores the new flag.
            appUtil.setAssistButtonEnabled(context, enabled)
            if (isAndroid()) {
                // This branch handles the change made by a rollback, not a change from the user.
                if (switchRollback) {
                    switchRollback = false
                } else if (preference is SwitchPreference) {
                    // Turning the switch on sends the stored activation mode. Turning it off sends
                    // the long-press mode, which matches how bindActivationModeConfig reads
                    // long-press as off.
                    if (switchState) {
                        val activationModeKey = resources.getString(R.string.key_assist_btn_activation_mode)
                        val defaultActivationMode = resources.getString(R.string.assist_btn_activation_mode_default_value)

                        val activationMode = preferenceScreen.sharedPreferences.getString(activationModeKey, defaultActivationMode) ?: defaultActivationMode
                        // Stored modes must be decimal integer strings, because they are parsed
                        // with toInt() before sending.
                        assistBtnCfgManager.request(activationMode.toInt()) { resCfg ->
                            if (resCfg.resultStatus != 200) {
                                Toast.makeText(requireContext(), R.string.text_error_something_went_wrong, Toast.LENGTH_LONG).show()
                                // On a non-200 result, setChecked is called with the opposite of the
                                // requested state. Every callback disconnects whether or not the
                                // request succeeded.
                                switchRollback = true
                                preference.setChecked(false)
                            }
                            assistBtnCfgManager.disconnect()
                        }
                    } else {
                        val longMode = resources.getString(R.string.assist_btn_press_long_value)
                        assistBtnCfgManager.request(longMode.toInt()) { resCfg ->
                            if (resCfg.resultStatus != 200) {
                                Toast.makeText(requireContext(), R.string.text_error_something_went_wrong, Toast.LENGTH_LONG).show()
                                switchRollback = true
                                preference.setChecked(true)
                            }
                            assistBtnCfgManager.disconnect()
                        }
                    }
                }
            }
        } else if (key == resources.getString(R.string.key_assist_btn_activation_mode)) {
            val default = resources.getString(R.string.assist_btn_activation_mode_default_value)
            val actMode = sharedPreferences.getString(key, default) ?: default
            // The mode is parsed before the summary is set.
            val mode = actMode.toInt()
            setListSummary(preference, actMode)
            assistBtnCfgManager.request(mode) { resCfg ->
                if (resCfg.resultStatus != 200) {
                    Toast.makeText(requireContext(), R.string.text_error_something_went_wrong, Toast.LENGTH_LONG).show()
                    (findPreference<Preference>(key) as? ListPreference)?.setValue(prevActivationMode)
                } else {
                    // Only a successful request moves the remembered mode forward.
                    prevActivationMode = actMode
                }
                assistBtnCfgManager.disconnect()
            }
        } else if (key == resources.getString(R.string.key_assist_btn_signal_type)) {
            val default = resources.getString(R.string.assist_btn_signal_type_default_value)
            val signalType = sharedPreferences.getString(key, default) ?: default
            // The signal type only updates the summary. No service request is sent for it.
            setListSummary(preference, signalType)
        }
    }

    /**
     * Reads each of the three stored values, or its resource default, and shows it as the summary.
     * Preferences missing from the screen are skipped.
     */
    private fun applyStoredPreferences() {
        val prefs = preferenceScreen.sharedPreferences

        val keySwitch = resources.getString(R.string.key_assist_btn_switch)
        findPreference<Preference>(keySwitch)?.let {
            val default = resources.getBoolean(R.bool.assist_btn_switch_default_value)
            val switchEnabled = prefs.getBoolean(keySwitch, default)
            setSwitchSummary(it, switchEnabled)
        }

        val keyMode = resources.getString(R.string.key_assist_btn_activation_mode)
        findPreference<Preference>(keyMode)?.let {
            val default = resources.getString(R.string.assist_btn_activation_mode_default_value)
            val mode = prefs.getString(keyMode, default) ?: default
            setListSummary(it, mode)
        }

        val keyType = resources.getString(R.string.key_assist_btn_signal_type)
        findPreference<Preference>(keyType)?.let {
            val default = resources.getString(R.string.assist_btn_signal_type_default_value)
            val type = prefs.getString(keyType, default) ?: default
            setListSummary(it, type)
        }
    }

    /**
     * Shows the label of the entry whose value matches. A value not found in the list gives index
     * -1 and leaves the summary as it was.
     */
    private fun setListSummary(pref: Preference, value: String) {
        if (pref is ListPreference) {
            val index = pref.findIndexOfValue(value)
            if (index >= 0) pref.setSummary(pref.entries[index])
        }
    }

    private fun setSwitchSummary(pref: Preference, enabled: Boolean) {
        if (enabled) {
            pref.setSummary(resources.getString(R.string.text_assistance_button_enabled))
        } else {
            pref.setSummary(resources.getString(R.string.text_assistance_button_disabled))
        }
    }

    /**
     * On success this sets the switch from the service's mode, because long-press means off, and
     * copies any other mode into the list. Each of those writes reaches the registered listener if
     * it changes the stored value.
     */
    private fun bindActivationModeConfig() {
        val keySwitch = resources.getString(R.string.key_assist_btn_switch)
        val keyMode = resources.getString(R.string.key_assist_btn_activation_mode)
        val default = resources.getString(R.string.assist_btn_activation_mode_default_value)

        val prefs = preferenceScreen.sharedPreferences
        // Seeded before the query so that a failed mode request made before the query answers can
        // still revert to a known value.
        prevActivationMode = prefs.getString(keyMode, default) ?: default

        assistBtnCfgManager.query { resCfg ->
            if (resCfg.resultStatus == 200) {
                val pref = findPreference<Preference>(keySwitch)
                // The service mode is turned into a string so it can be compared with the string
                // resource and the list values.
                val mode = "${resCfg.mode}"
                val longMode = resources.getString(R.string.assist_btn_press_long_value)
                if (longMode == mode) { // long-press mode: the switch is shown as off
                    if (pref is SwitchPreference) pref.setChecked(false)
                } else { // any other mode: switch on and sync the stored activation mode
                    if (pref is SwitchPreference) pref.setChecked(true)

                    val actModePref = preferenceScreen.sharedPreferences.getString(keyMode, default) ?: default
                    // setValue is only called when the values differ. This avoids writing the same value
                    // back when the service and storage already agree.
                    if (actModePref != mode) {
                        (findPreference<Preference>(keyMode) as? ListPreference)?.setValue(mode)
                    }
                }
                // Disconnect is only called on success here. On failure the activation-mode
                // preference is removed from the screen instead.
                assistBtnCfgManager.disconnect()
            } else {
                val pref: Preference? = findPreference(keyMode)
                // If the service cannot report its mode, the mode list is hidden and cannot be
                // changed.
                preferenceScreen.removePreference(pref)
            }
        }
    }

    /**
     * Same sync as bindActivationModeConfig but without the switch. Only the activation-mode list
     * follows the service.
     */
    private fun bindLegacyActivationMode() {
        val keyMode = resources.getString(R.string.key_assist_btn_activation_mode)
        val default = resources.getString(R.string.assist_btn_activation_mode_default_value)

        val prefs = preferenceScreen.sharedPreferences
        prevActivationMode = prefs.getString(keyMode, default) ?: default

        assistBtnCfgManager.query { resCfg ->
            if (resCfg.resultStatus == 200) {
                val mode = "${resCfg.mode}"
                val actModePref = preferenceScreen.sharedPreferences.getString(keyMode, default) ?: default
                // Written only when the values differ, as in bindActivationModeConfig.
                if (actModePref != mode) {
                    (findPreference<Preference>(keyMode) as? ListPreference)?.setValue(mode)
                }
                assistBtnCfgManager.disconnect()
            } else {
                val pref: Preference? = findPreference(keyMode)
                preferenceScreen.removePreference(pref)
            }
        }
    }

    /**
     * The switch is enabled only when the list is null or empty. Any row disables it.
     */
    private fun setSwitchEnabledFromList(pref: SwitchPreference?, list: List<*>?) {
        pref?.setEnabled(list.isNullOrEmpty())
    }

}
