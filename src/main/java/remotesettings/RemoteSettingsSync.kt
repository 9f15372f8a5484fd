package remotesettings

/** The push handler's name for [DoroSettingsSync]. */
typealias RemoteSettingsSync = DoroSettingsSync
