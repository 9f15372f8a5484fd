/*
 * Holds the app-wide logout objects and a user repository. initialize takes a module, stores its
 * LogoutController and LogoutNotifier2, and builds a UserRepository over the database's user DAO.
 * Every property and getter only reads a lateinit field, so initialize must run first; otherwise
 * Kotlin throws UninitializedPropertyAccessException.
 */
package app.core

import com.valsalia.apps.mydoro.BaseApplication
import logout.LogoutController
import logout.LogoutNotifier2
import user.UserRepository

object AppSingletonComponent {
  val instance get() = this
  val component get() = setSignedIn
  /**
   * The JvmName keeps this property's generated getter from clashing on the JVM with the
   * getLogoutNotifier function below.
   */
  @get:JvmName("logoutNotifierValue") val logoutNotifier get() = triggerLogoutNotification

  private lateinit var setSignedIn : LogoutController
  private  lateinit var triggerLogoutNotification : LogoutNotifier2

  fun getAppComponent() = setSignedIn
  fun getLogoutNotifier() = triggerLogoutNotification

  private lateinit var seniorRepository : UserRepository

  fun initialize(appSingletonModule: AppSingletonModule) {
    val database = BaseApplication.getDatabase()
    // getComponent is lazy, so calling initialize again with the same module returns the same
    // controller.
    setSignedIn = appSingletonModule.getComponent()
    triggerLogoutNotification = appSingletonModule.getSettingsComponent()
    seniorRepository = UserRepository(database.userDao())
  }

  /** Called once a user has signed in: stores the state and removes the "logged out" notice. */
  fun initializeOnUserFinished(signedIn: Boolean) = setSignedIn.logout(signedIn)
}
