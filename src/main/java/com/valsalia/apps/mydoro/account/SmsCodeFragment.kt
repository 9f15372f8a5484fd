/*
 * Runs the SMS code step of sign-in: it asks the server to send a code, shows a countdown before
 * another code may be requested, and signs in once a full code has been typed or received. Typed
 * and received digits both go through updateCode, which redraws the input as spaced slots and
 * starts signInWithCode when exactly LENGTH_SMS_CODE digits are present. The resend countdown is a
 * Runnable that reposts itself on a main-looper Handler, and every exit path (pause, navigation,
 * completion) removes its callbacks. Rx subscriptions go into the shared disposables, and the busy
 * LiveData drives setLoadingState, which restarts the timer and re-enables input when work ends.
 */
package com.valsalia.apps.mydoro.account

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextWatcher
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import app.auth.SmsSignInHandler
import com.valsalia.apps.mydoro.api.models.Authentication
import com.valsalia.apps.mydoro.api.models.SignInToken
import com.valsalia.apps.mydoro.api.models.SmsSignInKey
import com.valsalia.apps.mydoro.senior.R
import app.core.AppSingletonComponent
import app.core.report
import app.databinding.FragmentSmsVerificationBinding
import app.responder.ErrorDialogHelper
import platform.isAndroid
import io.reactivex.android.schedulers.AndroidSchedulers
import retrofit2.HttpException
import app.core2.andThenDeferred
import java.util.concurrent.TimeUnit
import kotlin.UninitializedPropertyAccessException

class SmsCodeFragment : BaseLoginFragment(), LoginSmsReceiver.SmsCodeListener {

    /**
     * Codes from LoginSmsReceiver take the same path as typed input, so a full code signs in
     * straight away.
     */
    override fun onSmsCodeReceived(code: String) {
        updateCode(code)
    }

    // Shows the entered digits as "1 2 _ _ ..." and signs in once the code is complete
    private fun updateCode(s: String) {
        // Example: s = "1 2 3 _ _ _ _ _" strips to "123", pads to "123_____" and is shown as "1 2
        // 3 _ _ _ _ _" with underlines at indices 0, 2 and 4.
        val sb = StringBuilder()
        val fmtString = s.replace("[\\D]".toRegex(), "")

        // Equality, not at-least: with nine digits the display keeps the first eight but sign-in
        // does not start here.
        if (fmtString.length == LENGTH_SMS_CODE) {
            signInWithCode(fmtString)
            binding.smsCodeInput.isEnabled = false
            binding.resendSmsButton.isEnabled = false
            binding.resendSmsCountdown.visibility = View.GONE
            handler.removeCallbacksAndMessages(null) // Stop the resend timer
        }

        // Padding fills missing slots with '_' and the substring cuts extra digits, so paddedCode
        // is always exactly LENGTH_SMS_CODE characters and the loop below never sees an empty
        // string.
        val paddedCode = fmtString.padEnd(LENGTH_SMS_CODE, '_')
            .let { it.substring(0, it.length.coerceAtMost(LENGTH_SMS_CODE)) }

        for (x in 0 until paddedCode.length - 1) {
            sb.append(paddedCode[x].toString() + " ")
        }
        sb.append(paddedCode[paddedCode.length - 1])

        val spannableString = SpannableString(sb.toString())

        if (isAndroid() && context != null) {
            for (i in 0 until fmtString.length.coerceAtMost(LENGTH_SMS_CODE)) {
                val colorSpan = ColorUnderlineSpan(requireContext().resources.getColor(R.color.primary, requireContext().theme))
                // Digit i sits at index i * 2 because every slot is followed by a space.
                spannableString.setSpan(colorSpan, i * 2, i * 2 + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }

        // The watcher is detached while setting text, because setText would otherwise call
        // onTextChanged, which calls updateCode again.
        binding.smsCodeInput.removeTextChangedListener(smsTextWatcher)
        binding.smsCodeInput.setText(spannableString)
        binding.smsCodeInput.addTextChangedListener(smsTextWatcher)
    }

    private fun signInWithCode(code: String) {
        // Every step runs in disposables; the chain stores the user and token, logs failures,
        // finishes sign-in through smsSignInHandler and then runs the view model's auth
        // completable, delivering the result on the main thread.
        try {
            val signInToken = SignInToken(smsSignInHandler.smsSignInKey, code)

            disposables.add(
                loginViewModel
                    .signInWithSmsToken(signInToken)
                    .doOnSubscribe { disposables.add(it) }
                    .doOnSuccess(::storeAuthentication)
                    .doOnError(::logSignInError)
                    .flatMapCompletable(::createSignInSource)
                    .andThenDeferred { loginViewModel.createAuthCompletable().doOnSubscribe { disposables.add(it) } }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { onSignInCompleted() },
                        { onSignInError(it) }
                    )
            )
        } catch (exception: UninitializedPropertyAccessException) {
            // Reached when a lateinit is read before it has been set; it is handled like a failed
            // sign-in so the busy state and stored authentication are reset.
            loginViewModel.busy.value = false
            activityViewModel.resetAuthentication()
            if (isAdded) {
                ErrorDialogHelper.showError(requireActivity(), exception)
            }
        }
    }

    private var _binding: FragmentSmsVerificationBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!
    private lateinit var smsSignInHandler: SmsSignInHandler
    /**
     * Each edit reformats the whole text, so the cursor has to be moved back behind the last
     * digit.
     */
    private val smsTextWatcher = object : TextWatcher {
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            updateCode(s.toString())
            binding.smsCodeInput.placeCursorAfterDigits()
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun afterTextChanged(s: Editable?) {
        }
    }
    /**
     * Bound to the main looper so countdown updates can touch views directly.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Zero means no code has been requested yet; onResume checks it before restarting the
     * countdown.
     */
    private var lastSmsSentTime: Long = 0
    private val resendCountdownTask = Runnable { updateResendCountdown() }

    private fun updateResendCountdown() {
        // Example: 45,000 ms since the last SMS leaves 75,000 ms, shown as "1:15" (1 minute, 75 -
        // 60 seconds).
        val timeSinceLastSms = System.currentTimeMillis() - lastSmsSentTime
        val timeRemaining = (MILLIS_IN_TWO_MINUTES - timeSinceLastSms)
        binding.resendSmsCountdown.text = String.format(
            "%d:%02d",
            TimeUnit.MILLISECONDS.toMinutes(timeRemaining),
            TimeUnit.MILLISECONDS.toSeconds(timeRemaining) - TimeUnit.MINUTES.toSeconds(
                TimeUnit.MILLISECONDS.toMinutes(timeRemaining)
            )
        )
        if (timeRemaining <= 0) {
            binding.resendSmsButton.isEnabled = true
            binding.resendSmsCountdown.visibility = View.GONE
        } else {
            binding.resendSmsButton.isEnabled = false
            binding.resendSmsCountdown.visibility = View.VISIBLE
            // Reposts itself every second until the two minutes have passed.
            handler.postDelayed(resendCountdownTask, 1000)
        }
    }

    protected fun navigateToLogin() {
        handler.removeCallbacksAndMessages(null)
        navigateToFragment(R.id.action_sms_verification_to_login, LoginFragment.createModifyNumberArgs())
    }

    protected fun navigateToCreateAccount() {
        handler.removeCallbacksAndMessages(null)
        navigateToFragment(R.id.action_sms_verification_to_login, LoginFragment.createSwitchModeArgs())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentSmsVerificationBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onResume() {
        super.onResume()

        if (!isAndroid()) {
            LoginSmsReceiver.addSmsCodeListener(this)
        }

        if (lastSmsSentTime != 0L) {
            handler.post(resendCountdownTask)
        }
    }

    override fun onPause() {
        if (!isAndroid()) {
            // Hands null to the receiver in place of this fragment while it is paused.
            LoginSmsReceiver.addSmsCodeListener(null)
        }
        // Stops the countdown; onResume restarts it from lastSmsSentTime.
        handler.removeCallbacksAndMessages(null)
        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val activity: FragmentActivity = requireActivity()
        // Created on every new view with the current activity; signInWithCode and onSmsKeyReceived
        // read it.
        smsSignInHandler = SmsSignInHandler(activity)

        if (!isAndroid()) {
            val prettyPhoneNumber = loginViewModel.formattedCode
            binding.infoText.text = getString(R.string.text_identification, prettyPhoneNumber)
        }

        binding.smsCodeInput.setOnClickListener(::onCodeInputClicked)
        // Draws the empty "_ _ _ _ _ _ _ _" placeholder before any input.
        updateCode("")
        loginViewModel.busy.observe(viewLifecycleOwner, ::onInProgressChanged)

        binding.resendSmsButton.setOnClickListener(::onResendClicked)

        requestSmsCode()
    }

    override fun setLoadingState(loading: Boolean) {
        super.setLoadingState(loading)

        // Whenever busy turns false, the countdown restarts from now and input is re-enabled,
        // including after a failed sign-in.
        if (!loading) {
            startResendTimer()
            binding.smsCodeInput.isEnabled = true
        }
    }

    private fun startResendTimer() {
        binding.resendSmsButton.isEnabled = false
        binding.resendSmsCountdown.visibility = View.VISIBLE
        lastSmsSentTime = System.currentTimeMillis()
        handler.post(resendCountdownTask)
    }

    private fun requestSmsCode() {
        // The timer starts before the request so resend stays locked while the SMS is on its way.
        startResendTimer()
        val prettyPhoneNumber = loginViewModel.formattedCode

        disposables.add(
            loginViewModel.requestSmsCode(prettyPhoneNumber)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(::onSmsKeyReceived) { onRequestSmsError(prettyPhoneNumber, it) }
        )
    }

    /**
     * The Authentication is already stored by storeAuthentication; this only hands off to the
     * handler's finishing step.
     */
    private fun createSignInSource(authentication: Authentication) =
        smsSignInHandler.finishSignIn(requireActivity())

    private fun storeAuthentication(authentication: Authentication) {
        val (user, authToken) = authentication
        activityViewModel.updateUser(user)
        activityViewModel.updateAuthToken(authToken)
    }

    private fun logSignInError(exception: Throwable) {
        exception.report("Error on trying to sign in with SMS token: $exception")
    }

    private fun onSignInCompleted() {
        // Runs before leaving so the app is set up for the signed-in user before the main screen
        // opens.
        AppSingletonComponent.instance.initializeOnUserFinished(true)
        handler.removeCallbacksAndMessages(null)
        navigateToMain()
    }

    private fun onSignInError(exception: Throwable) {
        loginViewModel.busy.value = false
        activityViewModel.resetAuthentication()
        exception.report()
        if (isAdded) {
            ErrorDialogHelper.showError(requireActivity(), exception)
        }
    }

    private fun onCodeInputClicked(view: View) {
        (view as EditText).placeCursorAfterDigits()
    }

    private fun EditText.placeCursorAfterDigits() {
        val content = text

        // Scans back from the end for the last digit; in "1 2 _ _ ..." that is index 2, so the
        // cursor goes to 3, and with no digits to 0.
        val lastDigitIndex = (content.count().dec() downTo 0)
            .firstOrNull { content[it].isDigit() } ?: -1

        if (lastDigitIndex > -1) {
            setSelection(lastDigitIndex + 1)
        } else {
            setSelection(0)
        }
    }

    private fun onInProgressChanged(inProgress: Boolean) {
        setLoadingState(inProgress)
    }

    private fun onResendClicked(view: View) {
        // Drops every pending subscription, including a sign-in in flight, before asking for a new
        // code.
        disposables.clear()
        requestSmsCode()
    }

    private fun onSmsKeyReceived(smsSignInKey: SmsSignInKey) {
        // Only the key's first component is used to start the listener.
        val (value) = smsSignInKey

        if (!isAndroid()) {
            LoginSmsReceiver.addSmsCodeListener(this)
        }

        smsSignInHandler.startSmsListener(value) {
            // A received code is fed through updateCode; a failure clears busy and shows the error
            // only while the fragment is attached.
            when (it) {
                is BaseSmsSignInHandler.Result.Success -> updateCode(it.code)
                is BaseSmsSignInHandler.Result.Failure -> {
                    loginViewModel.busy.value = false
                    if (isAdded) {
                        ErrorDialogHelper.showError(requireActivity(), it.exception)
                    }
                }
            }
        }
    }

    private fun onRequestSmsError(phoneNumber: String, throwable: Throwable) {
        loginViewModel.busy.value = false

        when (throwable) {
            is HttpException -> {
                when {
                    // A 404 on the code request is shown as an unknown phone number, with choices
                    // to edit the number or to create an account.
                    throwable.code() == 404 -> {
                        val title = getString(R.string.text_unknown_phone_number)
                        val message = getString(R.string.text_unknown_phone_number_please_check_or_create_account, phoneNumber)
                        val button1Content = getString(R.string.text_modify_number)
                        val button2Content = getString(R.string.text_create_account)

                        showTwoButtonDialog(
                            title,
                            message,
                            button1Content,
                            { button1Dialog, _ ->
                                button1Dialog.dismiss()
                                navigateToLogin()
                            },
                            button2Content,
                            { button2Dialog, _ ->
                                button2Dialog.dismiss()
                                navigateToCreateAccount()
                            }
                        )
                    }

                    else -> if (isAdded) {
                        ErrorDialogHelper.showError(requireActivity(), throwable)
                    }
                }
            }

            else -> if (isAdded) {
                ErrorDialogHelper.showError(requireActivity(), throwable)
            }
        }
    }

    companion object {
        /**
         * Sets both the number of slots shown and the exact digit count that starts sign-in.
         */
        private const val LENGTH_SMS_CODE = 8
        private const val MILLIS_IN_TWO_MINUTES = 120000L
    }

    // Draws a colored underline through the hidden TextPaint API
    class ColorUnderlineSpan(
        private val color: Int
    ) : CharacterStyle(), UpdateAppearance {
        /**
         * Looks up setUnderlineText(int, float) by reflection on every draw and applies the span's
         * color with a thickness of 2.0.
         */
        override fun updateDrawState(tp: TextPaint) {
            TextPaint::class.java
                .getMethod("setUnderlineText", Int::class.javaPrimitiveType, Float::class.javaPrimitiveType)
                .invoke(tp, color, 2.0f)
        }
    }
}
