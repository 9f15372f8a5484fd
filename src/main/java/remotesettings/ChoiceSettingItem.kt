/*
 * Holds a setting row backed by a Choice value, with an optional icon and a disabled flag.
 */
package remotesettings

import com.valsalia.apps.mydoro.api.models.Choice

class ChoiceSettingItem(
    val choice: Choice,
    name: RemoteSetting,
    iconRes: Int? = null,
    disabled: Boolean = false
) : RemoteSettingsItem(name, iconRes, disabled)
