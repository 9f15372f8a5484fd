/*
 * Adds a list item whose setting name is DIVIDER.
 */
package remotesettings

class DividerSettingItem() : RemoteSettingsItem(RemoteSetting.DIVIDER)
