/*
 * Gives the display settings screen its own argument names for the fragment's remote-setting
 * update, adding no logic of its own.
 */
package com.valsalia.apps.mydoro.remotesettings.display

import com.valsalia.apps.mydoro.api.models.RemoteSettings
import remotesettings.BaseRemoteSettingsFragment
import remotesettings.RemoteSetting
import remotesettings.SettingCategory

/** BaseRemoteSettingsFragment.updateRemoteSetting under the argument names the display screen passes. */
fun BaseRemoteSettingsFragment.updateRemoteSetting(
    category: SettingCategory,
    name: RemoteSetting,
    value: String,
    successHandler: () -> Unit,
    errorHandler: (message: String) -> Unit,
    remoteSettings: RemoteSettings?
) {
    // Arguments pass through unchanged and in order, and the callbacks fire as the underlying
    // update decides.
    updateRemoteSetting(category, name, value, successHandler, errorHandler, remoteSettings)
}
