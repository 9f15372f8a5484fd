package app.base

import app.navigation.NavigationFragment

/**
 * This adds nothing to NavigationFragment. It is open only so other screens can extend it.
 */
open class DefaultBase : NavigationFragment()
