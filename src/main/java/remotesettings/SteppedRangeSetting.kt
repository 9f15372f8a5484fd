/*
 * Holds a SteppedRange setting, passing its name, icon and disabled flag to RemoteSettingsItem.
 */
package remotesettings

import com.valsalia.apps.mydoro.api.models.SteppedRange

class SteppedRangeSetting(
    val range: SteppedRange,
    name: RemoteSetting,
    iconRes: Int? = null,
    disabled: Boolean = false
) : RemoteSettingsItem(name, iconRes, disabled)
