package remotesettings

/**
 * One row of a settings screen: which setting it shows, its icon, and whether it takes input now.
 */
open class RemoteSettingsItem(
    val name: RemoteSetting,
    val iconRes: Int? = null,
    var disabled: Boolean = false
)
