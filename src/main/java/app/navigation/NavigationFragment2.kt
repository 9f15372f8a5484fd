/*
 * Hosts a navigation graph in the NavHostFragment found by navHostId and offers helpers that reset
 * the start destination, pop the back stack and push destinations with default slide animations.
 * selectDestination rebuilds the graph from graphId; when that leaves the controller with no
 * current destination, it sets a flag that onResume consumes once to navigate to
 * backupDestination. navigateToFragment copies options from a matching action on the current
 * destination, fills in missing animations and passes the result to navigateWithOptions, which
 * drops navigation errors.
 */
package app.navigation

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.navigation.NavController
import androidx.navigation.NavInflater
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import app.core.ErrorReporter
import com.valsalia.apps.mydoro.senior.R
import java.util.concurrent.atomic.AtomicBoolean

abstract class NavigationFragment2 : PermissionResumeActivity() {

    /**
     * Set by selectDestination and cleared by compareAndSet in onResume, so one pending request
     * leads to at most one backup navigation.
     */
    private val pendingBackupNavigationRef = AtomicBoolean(false)

    private val navHostFragment: NavHostFragment
        get() {
            // Throws if navHostId names no fragment, or one that is not a NavHostFragment, so
            // every navigation helper needs the host to be attached.
            return supportFragmentManager.findFragmentById(navHostId) as NavHostFragment
        }

    protected val childFragmentManager: FragmentManager
        get() = navHostFragment.childFragmentManager

    protected val primaryFragment: Fragment?
        get() {
            return childFragmentManager.primaryNavigationFragment
        }

    val navController: NavController
        get() = navHostFragment.navController

    abstract val navHostId: Int

    abstract val graphId: Int

    abstract val backupDestination: Int?

    abstract fun rememberDestination(destination: Int?)

    open fun selectDestination(destinationId: Int) {
        // Selecting the backup destination itself does nothing: no destination is remembered and
        // the graph is left as it is.
        if (destinationId != backupDestination) {
            rememberDestination(destinationId)
            val navInflater: NavInflater = navController.navInflater
            val graph = navInflater.inflate(graphId)
            graph.setStartDestination(destinationId)
            // Each call inflates a fresh graph whose start is destinationId and installs it, so
            // the controller begins again from that destination.
            navController.graph = graph

            // no destination yet: navigate to the backup destination on resume
            if (navController.currentDestination == null) {
                pendingBackupNavigationRef.set(true)
            } else {
                pendingBackupNavigationRef.set(false)
            }
        }
    }

    fun popOrNavigate(destinationId: Int?) {
        if (destinationId == null) {
            navController.popBackStack()
        } else {
            // Pops down to destinationId and keeps it on top, because inclusive is false.
            navController.popBackStack(destinationId, false)
        }
    }

    /** Push a destination or action, as [navigateToFragment] does. */
    fun goToFragment(route: Int, args: Bundle? = null) = navigateToFragment(route, args)

    /** Pop the back stack: the top screen, or everything above [destinationId]. */
    fun popBackStack(destinationId: Int? = null) = popOrNavigate(destinationId)

    fun navigateToFragment(
        fragmentId: Int,
        bundle: Bundle? = null,
    ) {

        // Null when fragmentId is a plain destination rather than an action of the current
        // destination; then all four default animations are used and no launch or pop-up options
        // are copied.
        val currentAction = navController.currentDestination?.getAction(fragmentId)
        val currentOptions = currentAction?.navOptions

        val optionsBuilder = NavOptions.Builder()

        // ensure animations are set properly
        if (currentOptions == null || currentOptions.enterAnim == -1) {
            optionsBuilder.setEnterAnim(R.anim.enter_from_right)
        } else {
            optionsBuilder.setEnterAnim(currentOptions.enterAnim)
        }
        if (currentOptions == null || currentOptions.exitAnim == -1) {
            optionsBuilder.setExitAnim(R.anim.exit_to_left)
        } else {
            optionsBuilder.setExitAnim(currentOptions.exitAnim)
        }

        if (currentOptions == null) {
            optionsBuilder.setPopEnterAnim(R.anim.enter_from_left)
            optionsBuilder.setPopExitAnim(R.anim.exit_to_right)
        } else {
            // persist navigation qualities from the original
            optionsBuilder.setLaunchSingleTop(currentOptions.shouldLaunchSingleTop())
            optionsBuilder.setPopUpTo(currentOptions.popUpTo, currentOptions.isPopUpToInclusive())
            if (currentOptions.popEnterAnim != -1) {
                optionsBuilder.setPopEnterAnim(currentOptions.popEnterAnim)
            }
            if (currentOptions.popExitAnim != -1) {
                optionsBuilder.setPopExitAnim(currentOptions.popExitAnim)
            }
            // default pop transitions only when popping up to a destination
            if (currentOptions.popUpTo >= 0) {
                if (currentOptions.popEnterAnim == -1) {
                    optionsBuilder.setPopEnterAnim(R.anim.enter_from_right)
                }
                if (currentOptions.popExitAnim == -1) {
                    optionsBuilder.setPopExitAnim(R.anim.exit_to_left)
                }
            }
        }

        navigateWithOptions(fragmentId, bundle, optionsBuilder.build())
    }

    fun navigateWithOptions(
        fragmentId: Int,
        bundle: Bundle?,
        options: NavOptions,
    ) {
        // navigation failures are ignored
        try {
            navController.navigate(
                resId = fragmentId,
                args = bundle,
                navOptions = options,
            )
        } catch (t: IllegalArgumentException) {
        } catch (t: IllegalStateException) {
        }
    }

    override fun onResume() {
        super.onResume()
        // compareAndSet clears the flag even when backupDestination is null, so the request is not
        // retried later.
        if (pendingBackupNavigationRef.compareAndSet(true, false) && backupDestination != null) {
            navigateToFragment(backupDestination!!)
            ErrorReporter.reportMessage("using backup navigation")
        }
    }
}
