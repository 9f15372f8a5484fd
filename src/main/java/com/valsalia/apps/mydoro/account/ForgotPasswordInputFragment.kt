/*
 * Collects an email address, validates it, and sends a password-reset request through ApiClient on
 * an IO thread, with the result delivered on the main thread. While the request runs, the continue
 * button is replaced by a spinner and the whole layout is disabled. Success navigates to the
 * response screen. Failure restores the form and shows an alert. The request's Disposable and the
 * view binding are both released in onDestroyView.
 */
package com.valsalia.apps.mydoro.account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.api.ApiClient
import app.core.logThrowableWithPrefix
import util.isValidEmail
import util.setEnabledRecursively
import util.validateInput
import app.databinding.ForgotPasswordInputBinding
import app.navigation.NavigationFragment
import com.valsalia.apps.mydoro.api.models.Email
import com.valsalia.apps.mydoro.custom.EnhancedDialog
import com.valsalia.apps.mydoro.senior.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import retrofit2.HttpException

class ForgotPasswordInputFragment : NavigationFragment() {
    companion object {
        /**
         * Each predicate is paired with an error message in onSubmitClicked. An empty address
         * fails this check before the format check is reached.
         */
        private val IsNotEmptyPredicate: (String) -> Boolean = { t -> t.isNotEmpty() }
        private val IsValidEmailPredicate: (String) -> Boolean = { email -> isValidEmail(
            email
        ) }
    }

    private var disposable: Disposable? = null
    private var _binding: ForgotPasswordInputBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView. Reading it outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = ForgotPasswordInputBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Disposing before the binding is nulled stops onResetSuccess and onResetError from
        // running against a destroyed view, since both use the binding or navigation.
        disposable?.dispose()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding.toolbar.toolbar) {
            title = getString(R.string.title_fragment_forgot_password)
            setNavigationIcon(R.drawable.toolbar_arrow)
            setNavigationOnClickListener { navigateBack(it) }
        }
        binding.buttonContinueForgotPassword.setOnClickListener{ onSubmitClicked(it) }
    }

    private fun navigateBack(view: View) {
        popBackStack()
    }
    private fun onSubmitClicked(view: View) {
        val emailInputLayout = binding.inputEmailForgotPassword
        val emailEditText = binding.editPasswordLogin
        // The predicates are passed in order, emptiness first and then email format. The boolean
        // result alone decides whether a request is sent.
        val isValid = validateInput(
            emailInputLayout,
            emailEditText,
            IsNotEmptyPredicate to getString(R.string.error_field_required),
            IsValidEmailPredicate to getString(R.string.error_invalid_email)
        )
        if (!isValid) {
            return
        }
        binding.buttonContinueForgotPassword.visibility = View.GONE
        binding.spinnerContinueForgotPassword.visibility = View.VISIBLE
        // Disable the whole fragment layout while the request runs
        setEnabledRecursively(this.view as ViewGroup, false)
        // The subscription is kept in disposable so onDestroyView can cancel an in-flight request
        // if the user leaves the screen.
        disposable = ApiClient.service.requestPasswordReset(Email(binding.editPasswordLogin.text.toString()))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(::onRequestStarted)
            .subscribe(
                { onResetSuccess() },
                { onResetError(it) }
            )
    }

    private fun onRequestStarted(disposable: Disposable) {
    }
    private fun onResetSuccess() {
        navigateToFragment(R.id.action_forgot_password_input_to_forgot_password_response)
    }
    private fun onResetError(throwable: Throwable?) {
        binding.buttonContinueForgotPassword.visibility = View.VISIBLE
        binding.spinnerContinueForgotPassword.visibility = View.GONE
        // Undoes the disabling done in onSubmitClicked so the user can correct the address and
        // retry.
        setEnabledRecursively(view as ViewGroup, true)
        logThrowableWithPrefix(throwable!!)
        // An IOException, such as no connection, gets the network message. Every other throwable
        // gets the generic message.
        val message = when(throwable) {
            is IOException -> getString(R.string.error_network)
            is HttpException -> getString(R.string.error_generic)
            else -> getString(R.string.error_generic)
        }
        // requireActivity throws when the fragment is detached, so the dialog is shown only while
        // the fragment is still added.
        if (isAdded) {
            EnhancedDialog(requireActivity()).showAlertText(message)
        }
    }
}
