/*
 * Shows settings rows in a RecyclerView, picking a layout for each row type. A change is written
 * straight into the row's model object, then the listener registered for that row type is called.
 * Slider rows keep the shown value current while dragging but report only when the touch ends;
 * toggle and choice rows report at once. The nested SettingsLoader reads the phone's current
 * settings off the main thread together with the stored device whose key matches this phone's, and
 * saves the current settings to the server under a device key.
 */
package remotesettings

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiClient
import app.core2.AppLogger
import app.core2.PreferenceStore
import app.entity.EntityDevice
import com.valsalia.apps.mydoro.BaseApplication
import com.valsalia.apps.mydoro.api.models.RemoteSettings
import com.valsalia.apps.mydoro.senior.R
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * The rows of the display and sound screens: a slider for a range, a slider over the offered steps
 * for a stepped range, a switch for a toggle, a pick-one list for a choice, and a divider. A change
 * is written into the row's setting and handed to the screen's listener for that kind of row.
 */
class RemoteSettingsAdapter(
    private val items: List<RemoteSettingsItem>,
    private val ringerModes: List<String>?,
    private val context: Context
) : RecyclerView.Adapter<RemoteSettingsAdapter.SettingViewHolder>() {
    /**
     * Each listener is null until the screen sets it; while it is null, a change is still written
     * into the row but is not reported.
     */
    private var rangeListener: ((RangeSettingItem) -> Unit)? = null
    private var toggleListener: ((ToggleSetting) -> Unit)? = null
    private var choiceListener: ((ChoiceSettingItem) -> Unit)? = null
    private var steppedListener: ((SteppedRangeSetting) -> Unit)? = null

    fun setRangeListener(listener: (RangeSettingItem) -> Unit) {
        rangeListener = listener
    }

    fun setToggleListener(listener: (ToggleSetting) -> Unit) {
        toggleListener = listener
    }

    fun setChoiceListener(listener: (ChoiceSettingItem) -> Unit) {
        choiceListener = listener
    }

    fun setSteppedListener(listener: (SteppedRangeSetting) -> Unit) {
        steppedListener = listener
    }

    override fun getItemCount(): Int = items.size

    /**
     * The layout resource id doubles as the view type, so onCreateViewHolder can inflate viewType
     * directly. Range and stepped rows share one layout, and any other row type gets the divider.
     */
    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is RangeSettingItem, is SteppedRangeSetting -> R.layout.item_remote_setting_range
        is ToggleSetting -> R.layout.item_remote_setting_toggle
        is ChoiceSettingItem -> R.layout.item_remote_setting_choice
        else -> R.layout.item_remote_setting_divider
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SettingViewHolder =
        SettingViewHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false))

    override fun onBindViewHolder(holder: SettingViewHolder, position: Int) {
        // Rows of any other type, such as the divider, get no binding.
        when (val item = items[position]) {
            is RangeSettingItem -> holder.bindRange(item)
            is SteppedRangeSetting -> holder.bindStepped(item)
            is ToggleSetting -> holder.bindToggle(item)
            is ChoiceSettingItem -> holder.bindChoice(item)
        }
    }

    /**
     * An inner class, so it can reach the listeners, ringerModes and context. Every view is looked
     * up as nullable because each layout holds only some of them, and each bind method skips the
     * views its layout lacks.
     */
    inner class SettingViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val icon: ImageView? = view.findViewById(R.id.image_remote_setting_icon)
        private val header: TextView? = view.findViewById(R.id.text_remote_setting_header)
        private val value: TextView? = view.findViewById(R.id.text_remote_setting_value)
        private val slider: SeekBar? = view.findViewById(R.id.seekbar_remote_setting)
        private val switch: CompoundButton? = view.findViewById(R.id.switch_remote_setting)

        private fun bindHeader(item: RemoteSettingsItem) {
            header?.setText(getSettingHeaderRes(item.name))
            // Visibility and image are both set on every bind because holders are recycled; a row
            // without an icon must hide one left over from an earlier row.
            icon?.visibility = if (item.iconRes != null) View.VISIBLE else View.GONE
            item.iconRes?.let { icon?.setImageResource(it) }
            itemView.isEnabled = !item.disabled
            // Disabled rows are drawn at half opacity and, through isEnabled and the checks below,
            // take no input.
            itemView.alpha = if (item.disabled) 0.5f else 1f
        }

        fun bindRange(item: RangeSettingItem) {
            bindHeader(item)
            val range = item.range
            val showValue = { v: Int ->
                value?.text = if (range.unit == RemoteSettings.UNIT_PERCENT) "$v %" else v.toString()
            }
            showValue(range.value)
            // A SeekBar runs from 0, so the range is shifted. With min 10, max 60 and value 25,
            // the bar gets max 50 and progress 15, and a progress p is shown and stored as p + 10.
            bindSlider(item, range.maxValue - range.minValue, range.value - range.minValue,
                { showValue(it + range.minValue) }) {
                range.value = it + range.minValue
                rangeListener?.invoke(item)
            }
        }

        fun bindStepped(item: SteppedRangeSetting) {
            bindHeader(item)
            val range = item.range
            val showValue = {
                val (number, label) = formatScreenSaverTime(item)
                value?.text = listOf(number, context.getString(label)).filter { it.isNotEmpty() }.joinToString(" ")
            }
            showValue()
            // The bar indexes the list of allowed values, so its max is the last index. For values
            // [15, 30, 60] with value 30, max is 2 and progress is 1. A current value missing from
            // the list gives indexOf -1, which is clamped to 0, so the bar starts on the first
            // step.
            bindSlider(item, range.values.size - 1, range.values.indexOf(range.value).coerceAtLeast(0),
                { range.value = range.values[it]; showValue() }) {
                range.value = range.values[it]
                steppedListener?.invoke(item)
            }
        }

        private fun bindSlider(item: RemoteSettingsItem, max: Int, progress: Int,
                               onMove: (Int) -> Unit, onDone: (Int) -> Unit) {
            val seekBar = slider ?: return
            // The old listener is removed before max and progress are set, so these programmatic
            // changes on a recycled holder reach no earlier row's callbacks. onProgressChanged
            // also ignores any change the user did not make.
            seekBar.setOnSeekBarChangeListener(null)
            seekBar.max = max
            seekBar.progress = progress
            seekBar.isEnabled = !item.disabled
            seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(bar: SeekBar, p: Int, fromUser: Boolean) {
                    if (fromUser) onMove(p)
                }

                override fun onStartTrackingTouch(bar: SeekBar) = Unit

                // Reports the final position once per drag, not on every step.
                override fun onStopTrackingTouch(bar: SeekBar) = onDone(bar.progress)
            })
        }

        fun bindToggle(item: ToggleSetting) {
            bindHeader(item)
            val toggle = switch ?: return
            // Detached for the same reason as the slider: setting isChecked would otherwise fire
            // the previous row's listener and write into that row.
            toggle.setOnCheckedChangeListener(null)
            toggle.isChecked = item.toggle.value
            toggle.isEnabled = !item.disabled
            toggle.setOnCheckedChangeListener { _, checked ->
                item.toggle.value = checked
                toggleListener?.invoke(item)
            }
        }

        fun bindChoice(item: ChoiceSettingItem) {
            bindHeader(item)
            val choice = item.choice
            value?.setText(getChoiceLabelRes(choice.value))
            // The ringer mode is offered with the modes the phone reports.
            val options = if (item.name == RemoteSetting.RINGER_MODE) ringerModes ?: choice.values else choice.values
            itemView.setOnClickListener {
                // The click listener is set on disabled rows too, so it checks disabled itself.
                if (item.disabled) return@setOnClickListener
                val labels = options.map { context.getString(getChoiceLabelRes(it)) }.toTypedArray()
                AlertDialog.Builder(context)
                    .setTitle(getSettingHeaderRes(item.name))
                    .setSingleChoiceItems(labels, options.indexOf(choice.value)) { dialog, which ->
                        dialog.dismiss()
                        // Picking the value that is already set closes the dialog without
                        // reporting a change.
                        if (options[which] != choice.value) {
                            choice.value = options[which]
                            value?.setText(getChoiceLabelRes(choice.value))
                            choiceListener?.invoke(item)
                        }
                    }
                    .setNegativeButton(android.R.string.cancel, null)
                    .show()
            }
        }
    }

    /** Reads the settings of this phone and the device entry they belong to. */
    class SettingsLoader {
        /**
         * Delivers the phone's current settings to [settingsListener], then the stored device of
         * this phone (null when the account's devices hold none with this phone's key).
         */
        fun loadSettings(
            deviceId: Int,
            activity: Activity,
            settingsListener: BaseRemoteSettingsFragment.SettingsListener?,
            deviceLoadListener: BaseRemoteSettingsFragment.DeviceLoadListener
        ): Disposable {
            // The key is read on the calling thread, before the work moves to the io scheduler.
            val deviceKey = PreferenceStore[activity].deviceKey
            val settings = Single.fromCallable { DoroSettingsSync(activity).getCurrentSettings() }
            // first(emptyList()) takes only the first emission of the device query and completes.
            // If the query ends without emitting, it gives an empty list, so zipWith always has a
            // value to pair.
            val devices = BaseApplication.getDatabase().deviceDao().getDevicesByUserId(deviceId)
                .first(emptyList())
            // zipWith waits for both the settings and the device list. If either fails, only the
            // error handler runs, so no listener sees partial data.
            return settings.zipWith(devices) { current, stored -> current to stored.filter { it.key == deviceKey } }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ (current, device) ->
                    settingsListener?.onSettingsChanged(current)
                    // Only the first stored device with this phone's key is passed on, or null
                    // when none matches.
                    deviceLoadListener.onDeviceLoaded(device.firstOrNull())
                }, { error ->
                    AppLogger.logError("Could not read the phone's settings", error)
                    settingsListener?.onSettingsError(activity.getString(R.string.error_system_services))
                })
        }

        /**
         * Saves the phone's current settings as the device's settings on the server, so the care
         * circle sees what the phone shows.
         */
        fun saveSetting(
            activity: Activity,
            deviceId: Int,
            device: EntityDevice?,
            settingsListener: BaseRemoteSettingsFragment.SettingsListener?
        ) {
            // The device's own key takes precedence; without a device, this phone's stored key is
            // used.
            val deviceKey = device?.key ?: PreferenceStore[activity].deviceKey
            // The settings are read again at save time and sent as one update. Success has no
            // callback; only a failure reaches the listener.
            Single.fromCallable { DoroSettingsSync(activity).getCurrentSettings() }
                .flatMapCompletable { ApiClient.service.updateRemoteSettings(deviceId, deviceKey, it) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({}, { error ->
                    AppLogger.logError("Could not save the phone's settings", error)
                    settingsListener?.onSettingsError(activity.getString(R.string.text_error_updated_settings))
                })
        }
    }

    companion object {
        /**
         * One shared SettingsLoader; it keeps no fields, so every screen can use the same
         * instance.
         */
        val factory = SettingsLoader()
    }
}
