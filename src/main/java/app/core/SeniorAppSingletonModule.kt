/*
 * Senior module that supplies SeniorAppSingletonComponent's PreferenceStore as the session
 * manager, plus a LogoutNotificationUseCaseImpl built from that store and the base class's
 * appStore. Both are fixed at construction, so the component must be initialized before this
 * module is created.
 */
package app.core

import android.content.Context
import app.core2.PreferenceStore
import logout.LogoutNotificationUseCaseImpl

class SeniorAppSingletonModule(seniorAppSingletonComponent: SeniorAppSingletonComponent, appContextModule: Context) : AppSingletonModule(appContextModule) {
  private val appUtil = seniorAppSingletonComponent.getAppUtil()
  private val settingsComponent = LogoutNotificationUseCaseImpl(seniorAppSingletonComponent.getAppUtil(), appStore)

  /**
   * The narrower return types override the base signatures through Kotlin's covariant returns, so
   * PreferenceStore must be a SessionManager subtype.
   */
  override fun getAppUtil(): PreferenceStore {
    return appUtil
  }

  override fun getSettingsComponent(): LogoutNotificationUseCaseImpl {
    return settingsComponent
  }
}
