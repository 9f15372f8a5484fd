package app.navigation

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.navigation.NavDirections
import androidx.navigation.fragment.NavHostFragment

/**
 * Every navigation helper here casts the host to NavigationFragment2, so a subclass attached to any
 * other activity throws ClassCastException on first use.
 */
open class NavigationFragment : Fragment() {

    /**
     * Navigate to another fragment when the view is clicked
     * @param route Destination id for NavController
     * @param args Optional bundle of arguments to be passed into the new screen
     */
    fun View.navigateOnClickListener(route: Int, args: Bundle? = null) {
        setOnClickListener {
            navigateToFragment(route, args)
        }
    }

    /**
     * Returning true makes the drawer activity's back handling consume the press and do nothing;
     * the default false lets the back action reach the controller.
     */
    open fun blocksBackPressed() = false

    fun navigatePopUp(id: Int? = null) {
        (activity as NavigationFragment2).popBackStack(id)
    }

    /**
     * Navigate to another fragment through the hosting [NavigationFragment2]
     * @param route Destination id for NavController
     * @param args Optional bundle of arguments to be passed into the new screen
     */
    fun navigateToFragment(route: Int, args: Bundle? = null) {
        (activity as NavigationFragment2).goToFragment(route, args)
    }

    /**
     * Only the action id and its arguments are forwarded, so any options carried by the directions
     * are not applied.
     */
    fun openExternalLink(directions: NavDirections) {
        navigateToFragment(directions.actionId, directions.arguments)
    }

    /**
     * The receiver is a string resource id; args fill its format placeholders, and the application
     * context keeps the toast from holding this fragment.
     */
    fun Int.toast(vararg args: String) = Toast.makeText(
        requireActivity().applicationContext,
        getString(this, *args),
        Toast.LENGTH_LONG
    ).show()

    fun Int.toastShort() = Toast.makeText(
        requireActivity().applicationContext,
        this,
        Toast.LENGTH_SHORT
    ).show()

    /** Navigate by an action or destination id through this fragment's NavController (any host activity). */
    fun navigate(route: Int, args: Bundle? = null) = NavHostFragment.findNavController(this).navigate(route, args)

    /** Navigate with generated directions, as [openExternalLink] does. */
    fun navigateToDirections(directions: NavDirections) = openExternalLink(directions)

    /** Pop this screen off the back stack. */
    fun popBackStack() = NavHostFragment.findNavController(this).popBackStack()

    /** Leave this screen as the back key would: pop it, or close the activity on its first screen. */
    fun navigateBack() = requireActivity().onBackPressed()

    /** Show a long toast of a string resource. */
    fun showToast(text: Int) = text.toast()

}
