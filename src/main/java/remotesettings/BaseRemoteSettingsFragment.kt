/*
 * Provides the shared base for remote-settings screens: on creation it loads the settings and the
 * device, then keeps the screen in step through local broadcasts until it is destroyed. Subclasses
 * supply a title and handle incoming updates, and they push changes through updateRemoteSetting.
 * That method either broadcasts the whole settings object on the device itself or sends the single
 * value to the API. A CompositeDisposable created in onCreate holds the subscriptions, and
 * onDestroy disposes it and unregisters the receiver registered in onCreate.
 */
package remotesettings

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

import app.api.ApiClient
import app.core.ErrorReporter
import app.core2.AppLogger
import app.core2.GsonHolder
import app.core2.PreferenceStore
import app.entity.EntityDevice
import app.platform.isNotSenior
import app.platform.isSenior

import com.valsalia.apps.mydoro.api.models.ApiSingleRemoteSetting
import com.valsalia.apps.mydoro.api.models.RemoteAssistanceFCMData
import com.valsalia.apps.mydoro.api.models.RemoteSettings
import com.valsalia.apps.mydoro.custom.EnhancedDialog
import com.valsalia.apps.mydoro.senior.R

abstract class BaseRemoteSettingsFragment : Fragment() {
    /**
     * Only the most recently shown dialog is kept here, so onDestroy can dismiss it; a later
     * dialog overwrites an earlier one.
     */
    private var enhancedDialog: EnhancedDialog? = null
    private lateinit var compositeDisposable: CompositeDisposable
    private var deviceId: Int? = null
    /**
     * Filled in by the load callback. The API path of updateRemoteSetting and the receiver's
     * device-key match both read it, and the API path throws if it is still null.
     */
    private var device: EntityDevice? = null
    protected var settingsListener: SettingsListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created before loadSettings, because the subscription that call returns is added to it
        // straight away.
        compositeDisposable = CompositeDisposable()
        // deviceId is the signed-in senior's id, and the later deviceId!! calls
        // rely on it having been set here in onCreate.
        deviceId = PreferenceStore[requireActivity()].seniorId
        RemoteSettingsAdapter.factory.loadSettings(
            deviceId!!,
            requireActivity(),
            settingsListener,
            object : DeviceLoadListener {
                override fun onDeviceLoaded(entityDevice: EntityDevice?) {
                    device = entityDevice
                    RemoteSettingsAdapter.factory.saveSetting(
                        requireActivity(),
                        deviceId!!,
                        device,
                        settingsListener
                    )
                }
            }
        ).also {
            compositeDisposable.add(it)
        }

        // Register to get broadcast messages from FCM Service
        // (for relative app)
        if ("senior" == "relative") {
            LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(
                remoteSettingsReceiver,
                IntentFilter("com.valsalia.apps.mydoro.senior.ACTION_REMOTE_SETTINGS_UPDATED_FCM")
            )
        }
        // Register Listener for Broadcast Messages (for senior app)
        else if ("senior" == "senior") {
            LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(
                remoteSettingsReceiver,
                IntentFilter("com.valsalia.apps.mydoro.senior.ACTION_REMOTE_SETTINGS_APPLIED")
            )
        }
    }

    override fun onDestroy() {
        // Dismisses the tracked dialog and disposes all subscriptions, so no load or API callback
        // runs against a destroyed fragment; the receiver registered in onCreate is removed last.
        enhancedDialog?.dismissIfVisible()
        compositeDisposable.dispose()
        super.onDestroy()
        LocalBroadcastManager.getInstance(requireActivity())
            .unregisterReceiver(remoteSettingsReceiver)
    }

    override fun onResume() {
        super.onResume()
        // Set on every resume, so the subclass title is restored each time the screen returns to
        // the foreground.
        requireActivity().title = title
    }

    abstract fun onRemoteSettingsReceived(remoteAssistanceFCMData: RemoteAssistanceFCMData)

    protected abstract val title: String

    // Whether any "/"-separated part of the updated setting path is empty
    protected fun hasEmptySettingPart(remoteAssistanceFCMData: RemoteAssistanceFCMData): Boolean {
        // split keeps empty pieces, so "sound//x" gives ["sound", "", "x"] and "sound/" gives
        // ["sound", ""], both true; an empty path gives [""], which is also true.
        return remoteAssistanceFCMData.settingUpdated.split("/").any {
            it == ""
        }
    }

    protected fun showErrorDialog(
        message: String,
        onDismissAction: (() -> Unit)? = null
    ): EnhancedDialog {
        // The returned dialog is also stored in enhancedDialog, so onDestroy can dismiss it.
        return EnhancedDialog(requireActivity()).showAlertText(message, onDismissAction)
            .apply { enhancedDialog = this }
    }

    protected fun showSuccessToast() {
        // requireActivity and getString need the fragment to be attached, so a call after
        // detaching does nothing.
        if (!isAdded) {
            return
        }
        Toast.makeText(
            requireActivity(),
            getString(R.string.text_successfully_updated_settings),
            Toast.LENGTH_SHORT
        ).show()
    }

    fun updateRemoteSetting(
        remoteSettingCategory: SettingCategory,
        remoteSettingsEnum: RemoteSetting,
        value: String,
        onSuccess: () -> Unit,
        onError: (message: String) -> Unit,
        settings: RemoteSettings?
    ) {
        // Returns silently when detached, so neither onSuccess nor onError is called.
        if (!isAdded) {
            return
        }
        // Senior Sides
        if ("senior" == "senior") {
            if (settings == null) {
                // The whole settings object is serialized into the broadcast, so a null one cannot
                // be sent and is reported by throwing.
                throw Exception("Remote Settings is null")
            }
            // Send a broadcast that the remote settings were updated
            val intent = Intent("com.valsalia.apps.mydoro.senior.ACTION_REMOTE_SETTINGS_UPDATED").apply {
                putExtra(
                    "com.valsalia.apps.mydoro.senior.EXTRA_REMOTE_SETTINGS",
                    GsonHolder.gson.toJson(settings)
                )
            }
            // The broadcast goes through LocalBroadcastManager, so only receivers registered in
            // this process get it.
            LocalBroadcastManager.getInstance(requireActivity())
                .sendBroadcast(intent)
            // The change is handed on to be applied to the phone, so the screen takes it as done.
            onSuccess()
            // The rows are built again on the settings sent, so the next change writes into them.
            settingsListener?.onSettingsChanged(settings)
        }
        // Relative Sides
        else if ("senior" == "relative") {
            // Sends only the single changed value, addressed by device id and key, category label
            // and setting name; device!! throws if the device load has not finished.
            ApiClient.service
                .updateRemoteSetting(
                    deviceId!!,
                    device!!.key,
                    remoteSettingCategory.label,
                    remoteSettingsEnum.settingName,
                    ApiSingleRemoteSetting(value)
                )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        // Because of observeOn, both callbacks run on the main thread, so
                        // onSuccess and onError may touch views. The disposable joins
                        // compositeDisposable, so onDestroy drops a pending request.
                        AppLogger.logInfo("Successfully Updated Remote Settings")
                        onSuccess()
                    },
                    {
                        ErrorReporter.logError(it, "Failed to update remote settings")
                        val message = getString(R.string.text_error_updated_settings)
                        onError(message)
                        ErrorReporter.reportError(it)
                    }
                )
                .also { compositeDisposable.add(it) }
        }
    }

    private val remoteSettingsReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent != null) {
                // Both branches read the same extra key but with different payloads: a serialized
                // RemoteAssistanceFCMData from FCM, or the JSON settings string from the applier.
                if (isNotSenior()) {
                    // The broadcast from FCM Service for the relative device
                    val remoteAssistanceFCMData =
                        intent.getSerializableExtra("com.valsalia.apps.mydoro.senior.EXTRA_REMOTE_SETTINGS") as RemoteAssistanceFCMData
                    // To make sure this broadcast is for a current viewing device
                    if (remoteAssistanceFCMData.deviceKey == device?.key) {
                        // child class handles this
                        onRemoteSettingsReceived(remoteAssistanceFCMData)
                    }
                } else if (isSenior()) {
                    // The broadcast from the settings applier for senior device
                    val remoteSettings =
                        GsonHolder.gson.fromJson(
                            intent.getStringExtra("com.valsalia.apps.mydoro.senior.EXTRA_REMOTE_SETTINGS"), RemoteSettings::class.java
                        )
                    // Parsed from the JSON that BaseSettingsApplier.applySettingUpdate broadcasts
                    // with ACTION_REMOTE_SETTINGS_APPLIED, so the screen shows the settings that
                    // were just applied.
                    settingsListener?.onSettingsChanged(remoteSettings)
                }
            }
        }
    }

    /** Set before super.onCreate, so the first settings loaded reach the screen. */
    @JvmName("assignSettingsListener")
    protected fun setSettingsListener(listener: SettingsListener) {
        settingsListener = listener
    }

    /**
     * Uses the same alert as showErrorDialog with no dismiss action, so this dialog is tracked and
     * dismissed in the same way.
     */
    protected fun showMessageDialog(message: String): EnhancedDialog = showErrorDialog(message)

    /**
     * This class calls onSettingsChanged after a local change on the device and on each
     * applied-settings broadcast.
     */
    interface SettingsListener {
        fun onSettingsChanged(settings: RemoteSettings)
        fun onSettingsError(message: String)
    }

    /**
     * Called by the settings loader once the device is known; the device it passes may be null.
     */
    interface DeviceLoadListener {
        fun onDeviceLoaded(entityDevice: EntityDevice?)
    }

    companion object
}
