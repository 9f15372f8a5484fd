/*
 * Holds a PreferenceStore taken from the given context. initialize must run before getAppUtil,
 * which otherwise throws on the unset lateinit field.
 */
package app.core

import android.content.Context
import app.core2.PreferenceStore

object SeniorAppSingletonComponent {
  val instance get() = this
  private  lateinit var appUtil : PreferenceStore
  fun getAppUtil() = appUtil
  fun initialize(appContext: Context) {
    appUtil = PreferenceStore.getInstance(appContext)
  }
}
