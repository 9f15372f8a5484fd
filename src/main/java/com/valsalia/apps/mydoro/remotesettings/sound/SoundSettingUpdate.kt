/*
 * Gives the sound settings screen its own argument names (setting, payload, onSuccess, onError)
 * for the fragment's remote-setting update, adding no logic.
 */
package com.valsalia.apps.mydoro.remotesettings.sound

import com.valsalia.apps.mydoro.api.models.RemoteSettings
import remotesettings.BaseRemoteSettingsFragment
import remotesettings.RemoteSetting
import remotesettings.SettingCategory

/** BaseRemoteSettingsFragment.updateRemoteSetting under the argument names the sound screen passes. */
fun BaseRemoteSettingsFragment.updateRemoteSetting(
    category: SettingCategory,
    setting: RemoteSetting,
    payload: String,
    onSuccess: () -> Unit,
    onError: (message: String) -> Unit,
    remoteSettings: RemoteSettings?
) {
    // Arguments pass through unchanged and in order, so payload fills the value position.
    updateRemoteSetting(category, setting, payload, onSuccess, onError, remoteSettings)
}
