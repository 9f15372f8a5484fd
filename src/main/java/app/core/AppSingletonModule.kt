/*
 * Base module that builds a LogoutController from the session manager and notifier that subclasses
 * supply. The controller is created on the first getComponent call and reused after that.
 */
package app.core

import android.content.Context
import logout.LogoutController
import logout.LogoutNotifierImpl
import logout.LogoutNotifier2
import app.core2.SessionManager

abstract class AppSingletonModule(private val appContext: Context) {
  val appStore: LogoutNotifierImpl = LogoutNotifierImpl(appContext)

  abstract fun getAppUtil(): SessionManager
  abstract fun getSettingsComponent(): LogoutNotifier2

  /**
   * lazy defers the abstract calls until after subclass construction, because subclass fields are
   * still unset while this constructor runs.
   */
  private val lazyComponent = lazy {
    LogoutController(getAppUtil(), getSettingsComponent())
  }

  fun getComponent() : LogoutController{
    return lazyComponent.value
  }
}
