package app.base

import app.navigation.NavigationFragment

/**
 * This adds nothing to NavigationFragment. It is open only so other screens can extend it.
 */
open class DefaultBase : NavigationFragment()

/** Creates the app's delegates; see app.factory.AppFactory. */
abstract class BaseFactory {
    abstract fun createDelegate(): app.delegate.Delegate
}
