/*
 * Reads the number from the activity-shared SignInViewModel, checks that both name fields are
 * filled, and sends a NewUser through signUp. On success it marks the sign-in state as registered
 * and signing up, then moves to the SMS verification screen. On failure it shows the error. While
 * the request runs, setLoadingState disables the fields and swaps the button for a spinner, and
 * both outcomes switch that back off.
 */
package com.valsalia.apps.mydoro.account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.ConfigurationCompat
import app.databinding.EnterUserDataBinding
import app.responder.ErrorDialogHelper
import com.valsalia.apps.mydoro.api.models.NewUser
import com.valsalia.apps.mydoro.senior.R
import io.reactivex.android.schedulers.AndroidSchedulers
import util.validateInput

/**
 * Create account, second step: the senior's name for the number checked on the login screen. The
 * account is registered, then the number is verified by SMS code like a sign-in.
 */
class EnterUserDataFragment : BaseLoginFragment() {

    private var _binding: EnterUserDataBinding? = null
    /**
     * This is only valid between onCreateView and onDestroyView; reading it outside that span
     * throws.
     */
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = EnterUserDataBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // super runs first, so the base class clears pending requests before the binding is
        // dropped. Without that, a late result would reach a null binding and throw.
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.textEnterFirstLastname.text = getString(R.string.text_enter_first_last_name, loginViewModel.formattedCode)
        binding.buttonSignIn.setOnClickListener { onCreateAccountClicked() }
        // The screen starts with the button shown and the spinner hidden.
        setLoadingState(false)
    }

    private fun isNameValid(): Boolean {
        val required = String::isNotEmpty to getString(R.string.error_field_required)
        // Both fields are checked so that each shows its own error.
        val firstNameValid = validateInput(binding.inputFirstName, binding.editFirstName, required)
        val lastNameValid = validateInput(binding.inputLastName, binding.editLastName, required)
        return firstNameValid && lastNameValid
    }

    private fun onCreateAccountClicked() {
        if (!isNameValid()) {
            return
        }
        setLoadingState(true)
        // The locale sent is the first of the device's configured locales, written as
        // Locale.toString writes it, for example en_US.
        val newUser = NewUser(
            firstName = binding.editFirstName.text.toString().trim(),
            lastName = binding.editLastName.text.toString().trim(),
            phone = loginViewModel.formattedCode,
            defaultLocale = ConfigurationCompat.getLocales(resources.configuration).get(0).toString(),
        )
        disposables.add(
            loginViewModel.signUp(newUser)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(::onAccountCreated, ::onCreateAccountError)
        )
    }

    private fun onAccountCreated() {
        // Both flags are set on the activity-scoped view model, so the SMS verification screen can
        // read them after the navigation.
        loginViewModel.setRegistered(true)
        loginViewModel.setSigningUp(true)
        setLoadingState(false)
        navigateToFragment(R.id.action_enter_user_info_to_sms_verification)
    }

    private fun onCreateAccountError(error: Throwable) {
        setLoadingState(false)
        ErrorDialogHelper.showError(requireActivity(), error)
    }

    override fun setLoadingState(loading: Boolean) {
        super.setLoadingState(loading)
        binding.spinnerSignIn.visibility = if (loading) View.VISIBLE else View.GONE
        binding.buttonSignIn.visibility = if (loading) View.GONE else View.VISIBLE
    }
}
