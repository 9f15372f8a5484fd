package app.settings

/** The alarm's name for [remotesettings.DoroSettingsSync]. */
typealias SettingsSync = remotesettings.DoroSettingsSync
