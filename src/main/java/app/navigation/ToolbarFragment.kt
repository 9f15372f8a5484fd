/*
 * Fragment base that requires attachment to MainActivity and copies its abstract toolbarTitle into
 * the activity title on each resume or updateTitle call.
 */
package app.navigation

import android.content.Context
import com.valsalia.apps.mydoro.MainActivity

abstract class ToolbarFragment : NavigationFragment() {

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is MainActivity) {
        } else {
            // Any other host context fails at attach time with this RuntimeException.
            throw RuntimeException("This fragment may only be attached to MainActivity")
        }
    }

    override fun onResume() {
        super.onResume()
        updateTitle()
    }

    fun updateTitle() {
        requireActivity().title = toolbarTitle
    }

    abstract val toolbarTitle: String

}
