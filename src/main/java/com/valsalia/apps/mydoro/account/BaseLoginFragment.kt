package com.valsalia.apps.mydoro.account

import android.content.DialogInterface
import android.content.Intent
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import app.auth.SignInViewModel
import app.core2.setEnabledRecursively
import app.navigation.NavigationFragment
import com.valsalia.apps.mydoro.MainActivity
import io.reactivex.disposables.CompositeDisposable

/**
 * Base of the sign-in screens: both steps share the activity's sign-in state (the number typed on
 * the login screen is read by the SMS code screen) and its authentication store.
 */
abstract class BaseLoginFragment : NavigationFragment() {

    /**
     * Scoped to the activity, so every account screen shares one instance. It is lazy, so the
     * first read must come while the fragment is attached.
     */
    protected val loginViewModel: SignInViewModel by lazy { ViewModelProvider(requireActivity()).get(SignInViewModel::class.java) }

    protected val activityViewModel: AccountViewModel by lazy { ViewModelProvider(requireActivity()).get(AccountViewModel::class.java) }

    /** Requests of this screen; cleared with its view, so late answers never reach a gone view. */
    protected val disposables = CompositeDisposable()

    override fun onDestroyView() {
        // clear rather than dispose: the container stays usable for requests of the next view,
        // after a return from the back stack.
        disposables.clear()
        super.onDestroyView()
    }

    protected fun showTwoButtonDialog(
        title: String,
        message: String,
        button1Title: String,
        button1Action: (DialogInterface, Int) -> Unit,
        button2Title: String,
        button2Action: (DialogInterface, Int) -> Unit,
    ) {
        AlertDialog.Builder(requireContext())
            .setTitle(title)
            .setMessage(message)
            .setNegativeButton(button1Title, button1Action)
            .setPositiveButton(button2Title, button2Action)
            .show()
    }

    /** While a request runs the screen's fields can't be edited. */
    open fun setLoadingState(loading: Boolean) {
        (view as? ViewGroup)?.setEnabledRecursively(!loading)
    }

    /** Signed in: the main screen replaces the account screens. */
    protected fun navigateToMain() {
        // When the fragment is detached, nothing happens.
        val activity = activity ?: return
        activity.startActivity(Intent(activity, MainActivity::class.java))
        // Finishing keeps Back on the main screen from returning to the sign-in screens.
        activity.finish()
    }

    /** The account signed in with is not a senior's, and this app is for seniors only. */
    class IncorrectUserTypeException : Exception("Only a senior account can sign in on this app")
}
