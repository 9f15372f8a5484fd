/*
 * Gives RemoteSetting and SettingCategory extra lookup names on their companions. Each name
 * forwards unchanged to a single parser, so the three RemoteSetting forms accept and reject the
 * same strings.
 */
package remotesettings

/** The settings screens call the [RemoteSetting] names by this name. */
typealias SettingName = RemoteSetting

fun RemoteSetting.Companion.fromName(name: String): RemoteSetting = fromRemoteSettingString(name)

fun RemoteSetting.Companion.fromString(name: String): RemoteSetting = fromRemoteSettingString(name)

fun RemoteSetting.Companion.fromKey(name: String): RemoteSetting = fromRemoteSettingString(name)

fun SettingCategory.Companion.fromName(name: String): SettingCategory = fromString(name)

fun SettingCategory.Companion.fromKey(name: String): SettingCategory = fromString(name)
