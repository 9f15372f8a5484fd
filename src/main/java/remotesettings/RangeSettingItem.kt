/*
 * Holds a setting row backed by a Range value, with an optional icon and a disabled flag.
 */
package remotesettings

import com.valsalia.apps.mydoro.api.models.Range

class RangeSettingItem(
    val range: Range,
    name: RemoteSetting,
    iconRes: Int? = null,
    disabled: Boolean = false
) : RemoteSettingsItem(name, iconRes, disabled)
