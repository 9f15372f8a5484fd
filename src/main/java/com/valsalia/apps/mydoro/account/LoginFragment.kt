/*
 * Runs the sign-in screen, switching between phone sign-in, phone sign-up and email sign-in
 * according to the step LiveData in loginViewModel. onViewCreated wires every listener and
 * observes that step to show the matching containers and texts. The login button either checks the
 * phone number against the server (checkPhoneForLogin or checkPhoneForRegistration) or signs in by
 * email and then runs the auth completable. Network subscriptions go into the shared disposables,
 * and setLoadingState brackets each request. The view binding and the menu broadcast receiver live
 * only from onCreateView to onDestroyView.
 */
package com.valsalia.apps.mydoro.account

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.telephony.TelephonyManager
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.auth.EmailSignIn
import app.auth.SignInViewModel
import app.core.AppSingletonComponent
import app.core.isPermissionGranted as hasPermission
import app.core.reportError
import app.databinding.LoginFragmentBinding
import app.responder.ErrorDialogHelper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import io.reactivex.CompletableObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import platform.isAndroid
import app.core2.ValidationState
import app.core2.addOnTextChanged
import app.core2.andThenDeferred as andThenLazy
import util.isValidEmail
import util.validate
import util.validateInput
import com.valsalia.apps.mydoro.senior.R
import kotlin.jvm.internal.Ref
import retrofit2.HttpException

class LoginFragment : BaseLoginFragment() {

    /**
     * Created in onViewCreated, so any use before that throws because the property is lateinit.
     */
    private lateinit var emailSignInHandler: EmailSignIn

    /**
     * Non-null only between onCreateView and onDestroyView; the binding getter throws a
     * NullPointerException outside that window.
     */
    private var _binding: LoginFragmentBinding? = null

    /**
     * Kept so onDestroyView can unregister the receiver that onViewCreated registers on Android.
     */
    private var menuReceiver: BroadcastReceiver? = null

    private val binding: LoginFragmentBinding
        get() = _binding!!

    /**
     * Prefills the phone input from the SIM's line number. It returns without changes when
     * READ_PHONE_NUMBERS is not granted or the number does not parse. Otherwise the pair's first
     * value goes to attempts and its second to code, which onViewCreated then pushes into
     * phoneInput.
     */
    @SuppressLint("MissingPermission", "HardwareIds")
    private fun fillPhoneNumberFromSim(context: Context) {
        val telephonyService = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        if (!context.hasPermission(android.Manifest.permission.READ_PHONE_NUMBERS)) {
            return
        }
        val parsedNumber = binding.phoneInput.parsePhoneNumber(telephonyService.line1Number)
        if (parsedNumber == null) {
            return
        }
        loginViewModel.attempts = parsedNumber.first
        loginViewModel.code = parsedNumber.second.toString()
    }

    /**
     * True only for non-empty text that also passes isValidEmail; the local named password holds
     * the email field's text.
     */
    private fun isEmailFieldValid(): Boolean {
        val password = binding.editEmailLogin.text
        return !password.isNullOrEmpty() && isValidEmail(password.toString())
    }

    private fun isEmailFieldNotEmpty(): Boolean {
        val password = binding.editEmailLogin.text
        return !password.isNullOrEmpty()
    }

    /**
     * validateAndShow gets true off Android, letting phoneInput show its own error; on Android a
     * separate label, looked up by resource name, shows the error instead. For example, an Invalid
     * state sets the label to that state's resourcesId string and makes it visible. The cast
     * assumes every non-Valid state is Invalid.
     */
    private fun onPhoneTextChanged(view: View, phone: String) {
        val phoneValidationState = binding.phoneInput.validateAndShow(!isAndroid)
        binding.loginButton.isEnabled = phoneValidationState == ValidationState.Valid
        if (isAndroid) {
            val phoneErrorLabel = view.findViewById<TextView>(this.resources.getIdentifier("input_phone_error", "id", requireContext().packageName))
            if (phoneValidationState == ValidationState.Valid) {
                phoneErrorLabel.visibility = View.GONE
            } else {
                phoneErrorLabel.text = getString((phoneValidationState as ValidationState.Invalid).resourcesId)
                phoneErrorLabel.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Shared by the email and password text watchers, it ignores its argument and enables the
     * button from the email field alone; the password is checked on focus loss and on click.
     */
    private fun onCredentialsChanged(noName: String) {
        binding.loginButton.isEnabled = isEmailFieldValid() && isEmailFieldNotEmpty()
    }

    /**
     * Offers two choices: editing the number focuses the phone field, and creating an account runs
     * the registration lookup for the same number.
     */
    private fun showUnknownNumberDialog(phoneNumber: String) {
        val title = getString(R.string.text_unknown_phone_number)
        val message = getString(R.string.text_unknown_phone_number_please_check_or_create_account, phoneNumber)
        val modifyTitle = getString(R.string.text_modify_number)
        val modifyAction = { dialog: DialogInterface, _: Int ->
            dialog.dismiss()
            focusPhoneField()
        }
        val createAccountTitle = getString(R.string.text_create_account)
        val createAccountAction = { dialog: DialogInterface, _: Int ->
            dialog.dismiss()
            checkPhoneForRegistration(phoneNumber)
        }
        showTwoButtonDialog(title, message, modifyTitle, modifyAction, createAccountTitle, createAccountAction)
    }

    /**
     * Looks the number up for sign-in. A user with one of the five listed statuses goes to SMS
     * verification; any other status or an HTTP 404 shows the unknown-number dialog; other errors
     * are reported and shown. Every branch clears the loading state, and the subscription is kept
     * in disposables.
     */
    private fun checkPhoneForLogin(phoneNumber: String) {
        disposables.add(loginViewModel
                .filterUsersByPhone(phoneNumber)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ user ->
                    when (user.status) {
                        "registering", "active", "disabled", "password-recovery", "invited" -> {
                            navigateToFragment(R.id.action_login_to_sms_verification)
                            setLoadingState(false)
                        }
                        else -> {
                            setLoadingState(false)
                            showUnknownNumberDialog(phoneNumber)
                        }
                    }
                }, { error ->
                    if (error is HttpException && error.code() == 404) {
                        setLoadingState(false)
                        showUnknownNumberDialog(phoneNumber)
                    } else {
                        error.reportError("Error when trying to log user in with number $phoneNumber")
                        setLoadingState(false)
                        ErrorDialogHelper.showError(requireActivity(), error)
                    }
                }))
    }

    /**
     * Mirrors checkPhoneForLogin for sign-up: a known status shows an already-registered dialog
     * that can switch to the login lookup, while an unknown status or a 404 moves on to entering
     * user info. The two dialogs can keep passing the same number back and forth.
     */
    private fun checkPhoneForRegistration(phoneNumber: String) {
        disposables.add(loginViewModel.filterUsersByPhone(phoneNumber)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ user ->
                    when (user.status) {
                        "registering", "active", "disabled", "password-recovery", "invited" -> {
                            val title = getString(R.string.title_number_already_registered)
                            val message = getString(R.string.text_number_already_registered, phoneNumber)
                            val modifyTitle = getString(R.string.text_modify_number)
                            val modifyAction = { dialog: DialogInterface, _: Int ->
                                dialog.dismiss()
                                focusPhoneField()
                            }
                            val loginTitle = getString(R.string.alert_button_sign_in)
                            val loginAction = { dialog: DialogInterface, _: Int ->
                                dialog.dismiss()
                                checkPhoneForLogin(phoneNumber)
                            }
                            showTwoButtonDialog(title, message, modifyTitle, modifyAction, loginTitle, loginAction)
                            setLoadingState(false)
                        }
                        else -> {
                            setLoadingState(false)
                            navigateToFragment(R.id.action_login_to_enter_user_info)
                        }
                    }
                }, { error ->
                    if (error is HttpException && error.code() == 404) {
                        setLoadingState(false)
                        navigateToFragment(R.id.action_login_to_enter_user_info)
                    } else {
                        error.reportError("Error when trying to register user with number $phoneNumber")
                        setLoadingState(false)
                        ErrorDialogHelper.showError(requireActivity(), error)
                    }
                }))
    }

    /**
     * Passes two rule and message pairs, so an empty field and a malformed address get different
     * error texts on inputEmailLogin.
     */
    private fun validateEmail(): Boolean {
        return validateInput(
                binding.inputEmailLogin,
                binding.editEmailLogin,
                String::isNotEmpty to getString(R.string.error_field_required),
                ::isValidEmail to getString(R.string.error_invalid_email))
    }

    /**
     * Only checks that the password is not empty.
     */
    private fun validatePassword(): Boolean {
        return validateInput(
                binding.inputPasswordLogin,
                binding.editPasswordLogin,
                String::isNotEmpty to getString(R.string.error_field_required))
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        _binding = LoginFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * The receiver's onReceive writes to binding, so it is unregistered before _binding is
     * cleared.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        menuReceiver?.let { LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(it) }
        menuReceiver = null
        _binding = null
    }

    protected fun focusPhoneField() {
        binding.phoneInput.requestFocus()
    }

    /**
     * Recomputes the button state on return. The email step uses the email checks, and any other
     * step, including a null value, validates the national number against the selected dial code.
     */
    override fun onResume() {
        super.onResume()

        val loginButton = binding.loginButton
        val step: SignInViewModel.Step? = loginViewModel.step.value

        loginButton.isEnabled = if (step == SignInViewModel.Step.SignInEmail) {
            isEmailFieldValid() && isEmailFieldNotEmpty()
        } else {
            binding.phoneInput.nationalNumber.validate(binding.phoneInput.countryDialCode) == ValidationState.Valid
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only a true show_sign_in extra on the activity intent forces phone sign-in; a false or
        // missing extra changes nothing.
        if (requireActivity().intent.hasExtra("show_sign_in")) {
            if (requireActivity().intent.extras!!.getBoolean("show_sign_in")) {
                loginViewModel.showSignInPhone()
            }
        }

        emailSignInHandler = EmailSignIn()

        // Only the presence of these keys matters, not their boolean values; the companion
        // factories create them.
        val args = arguments
        if (args != null) {
            if (args.containsKey("switch_mode")) {
                loginViewModel.toggleSignUpMode()
            }
            if (args.containsKey("modify_number")) {
                binding.phoneInput.requestFocus()
            }
        }

        val fragment = this

        // Rebuilds the visible texts and containers for each step. In the non-email branch, any
        // step other than SignUp or SignInPhone reaches the else of these when expressions and
        // throws IllegalStateException.
        loginViewModel.step.observe(viewLifecycleOwner) { state: SignInViewModel.Step ->
            if (state == SignInViewModel.Step.SignInEmail) {
                fragment.binding.editEmailLogin.requestFocus()
            } else {
                if (!isAndroid) {
                    // Off Android the prompt label is found by resource name, and its HTML string
                    // depends on whether the step is sign-up or sign-in.
                    val signInLabelId = fragment.resources.getIdentifier("text_enter_phone_number", "id", fragment.requireContext().packageName)
                    val signInLabel = view.findViewById<TextView>(signInLabelId)
                    val signInLabelTextId = when (state) {
                        SignInViewModel.Step.SignUp -> R.string.text_enter_phone_number_sign_up
                        SignInViewModel.Step.SignInPhone -> R.string.text_enter_phone_number_sign_in
                        else -> throw IllegalStateException("Invalid login state")
                    }
                    signInLabel.text = Html.fromHtml(getString(signInLabelTextId))
                }
                fragment.binding.accountQuestionText.text = getString(when (state) {
                    SignInViewModel.Step.SignUp -> R.string.already_have_an_account_question
                    SignInViewModel.Step.SignInPhone -> R.string.dont_have_an_account_question
                    else -> throw IllegalStateException("Invalid login state")
                })
                fragment.binding.createAccountText.text = getString(when (state) {
                    SignInViewModel.Step.SignUp -> R.string.switch_to_sign_in_link_text
                    SignInViewModel.Step.SignInPhone -> R.string.create_account
                    else -> throw IllegalStateException("Invalid login state")
                })
            }

            // The switch offers the other sign-in method and is hidden during sign-up.
            val phoneEmailSwitch = fragment.binding.phoneEmailSwitch
            phoneEmailSwitch.text = getString(if (state == SignInViewModel.Step.SignInEmail) {
                R.string.text_login_with_phone
            } else {
                R.string.text_login_with_email
            })
            phoneEmailSwitch.visibility = when (state) {
                SignInViewModel.Step.SignUp -> View.GONE
                else -> View.VISIBLE
            }
            fragment.binding.headerLabel.text = getString(when (state) {
                SignInViewModel.Step.SignInEmail -> R.string.text_login_with_email
                else -> R.string.label_login
            })

            // Email mode shows only the email container, while both phone steps show the SMS and
            // create-account containers.
            fragment.binding.emailSignInContainer.visibility = if (state == SignInViewModel.Step.SignInEmail) View.VISIBLE else View.GONE
            fragment.binding.smsSignInContainer.visibility = if (state == SignInViewModel.Step.SignInEmail) View.GONE else View.VISIBLE
            fragment.binding.createAccountContainer.visibility = if (state == SignInViewModel.Step.SignInEmail) View.GONE else View.VISIBLE
        }

        // Must run before the two lines below so SIM values seed the input. If attempts is still
        // -1, for example with no permission, the dial code falls back to 44.
        fillPhoneNumberFromSim(requireContext())

        binding.phoneInput.setSelectedDialCode(loginViewModel.attempts.takeIf { it != -1 }
                ?: 44)
        binding.phoneInput.nationalNumber = loginViewModel.code

        (if (isAndroid) binding.createAccountText else binding.createAccountContainer).setOnClickListener { loginViewModel.toggleSignUpMode() }
        binding.phoneEmailSwitch.setOnClickListener { loginViewModel.toggleEmailMode() }

        // Every phone edit revalidates the number and updates the button and the error label.
        binding.phoneInput.onChangeListener = { phone -> onPhoneTextChanged(view, phone) }

        // Email and password are validated visibly only when their field loses focus, while each
        // keystroke just updates the button.
        binding.editEmailLogin.addOnTextChanged(this::onCredentialsChanged)
        binding.editEmailLogin.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                validateEmail()
            }
        }
        binding.editPasswordLogin.addOnTextChanged(this::onCredentialsChanged)
        binding.editPasswordLogin.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                validatePassword()
            }
        }

        binding.forgotPasswordText.setOnClickListener {
            navigateToFragment(R.id.action_login_to_forgot_password_input)
        }
        // Reads the current step to choose between the phone flow and the email flow; any other
        // step does nothing.
        binding.loginButton.setOnClickListener {
            val state = loginViewModel.step.value
            if (state == SignInViewModel.Step.SignInPhone || state == SignInViewModel.Step.SignUp) {
                val validationResult = binding.phoneInput.validateAndShow(!isAndroid)
                if (validationResult != ValidationState.Valid) {
                    return@setOnClickListener
                }

                // The dial code is stored in attempts and the national number in code before
                // formattedCode is read for the lookup.
                loginViewModel.attempts = binding.phoneInput.countryDialCode
                loginViewModel.code = binding.phoneInput.nationalNumber

                setLoadingState(true)

                // Re-reads the step: SignUp checks for registration, and sign-in first clears the
                // signing-up flag.
                if (loginViewModel.step.value == SignInViewModel.Step.SignUp) {
                    checkPhoneForRegistration(loginViewModel.formattedCode)
                } else {
                    loginViewModel.setSigningUp(false)
                    checkPhoneForLogin(loginViewModel.formattedCode)
                }
            } else if (state == SignInViewModel.Step.SignInEmail) {
                // Short-circuits, so an invalid email leaves the password unvalidated until the
                // next attempt.
                if (!validateEmail() || !validatePassword()) {
                    return@setOnClickListener
                }

                setLoadingState(true)

                // Both fields are trimmed. The auth completable is built lazily, only after email
                // sign-in completes, and results are handled on the main thread.
                emailSignInHandler
                        .signIn(
                                binding.editEmailLogin.text.toString().trim(),
                                binding.editPasswordLogin.text.toString().trim())
                        .andThenLazy { loginViewModel.createAuthCompletable() }
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : CompletableObserver {
                            // Any failure in sign-in or auth setup restores the button, notifies
                            // activityViewModel, reports the error and shows it.
                            override fun onError(error: Throwable) {
                                setLoadingState(false)
                                activityViewModel.onSignInFailed()
                                error.reportError()
                                ErrorDialogHelper.showError(requireActivity(), error)
                            }

                            override fun onComplete() {
                                // The component is reloaded before navigating to the main screen.
                                AppSingletonComponent.component.reload(true)

                                navigateToMain()
                            }

                            // Registering the disposable here lets the shared disposables cancel
                            // the sign-in.
                            override fun onSubscribe(d: Disposable) {
                                disposables.add(d)
                            }
                        })
            }
        }

        // The version label text is set here but stays hidden until one of the gestures below
        // reveals it.
        binding.versionText.text = "2.6.9-senior"

        if (isAndroid) {
            // Three menu key presses reveal the version label
            val count = Ref.IntRef()
            LocalBroadcastManager.getInstance(requireContext())
                    .registerReceiver(
                            object : BroadcastReceiver() {
                                override fun onReceive(context: Context, intent: Intent) {
                                    // Pre-increments a counter that lasts as long as the receiver:
                                    // the third broadcast shows the label, and later ones keep it
                                    // visible.
                                    if (++count.element >= 3) {
                                        binding.versionText.visibility = View.VISIBLE
                                    }
                                }
                            }.also { menuReceiver = it },
                            IntentFilter("com.valsalia.apps.mydoro.menu_pressed"))
        } else {
            // A long press on the logo reveals the version label once
            binding.logoImage.setOnLongClickListener {
                binding.versionText.visibility = View.VISIBLE
                // Replaces the listener so the reveal happens only once; returning false leaves
                // the long click unconsumed.
                binding.logoImage.setOnLongClickListener {
                    return@setOnLongClickListener false
                }
                return@setOnLongClickListener false
            }
        }
    }

    /**
     * Swaps the button for the spinner while loading, so the button cannot be pressed twice during
     * a request.
     */
    override fun setLoadingState(loading: Boolean) {
        super.setLoadingState(loading)

        if (loading) {
            binding.spinner.visibility = View.VISIBLE
            binding.loginButton.visibility = View.GONE
        } else {
            binding.spinner.visibility = View.GONE
            binding.loginButton.visibility = View.VISIBLE
        }
    }

    companion object {
        /**
         * Arguments that make onViewCreated focus the phone field.
         */
        fun createModifyNumberArgs(): Bundle {
            val bundle = Bundle()
            bundle.putBoolean("modify_number", true)
            return bundle
        }

        /**
         * Arguments that make onViewCreated toggle sign-up mode once.
         */
        fun createSwitchModeArgs(): Bundle {
            val bundle = Bundle()
            bundle.putBoolean("switch_mode", true)
            return bundle
        }
    }
}
