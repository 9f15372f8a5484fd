/*
 * Holds a Toggle setting, passing its name, icon and disabled flag to RemoteSettingsItem.
 */
package remotesettings

import com.valsalia.apps.mydoro.api.models.Toggle

class ToggleSetting(
    val toggle: Toggle,
    name: RemoteSetting,
    iconRes: Int? = null,
    disabled: Boolean = false
) : RemoteSettingsItem(name, iconRes, disabled)
