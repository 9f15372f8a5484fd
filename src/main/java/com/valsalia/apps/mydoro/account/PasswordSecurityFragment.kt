/*
 * Inflates a fresh change-password form for each dialog and hides the form's own save button and
 * spinner. As the user types a new password, three hint ticks update. The dialog's save action
 * validates the form and calls changePassword. Success dismisses the dialog and opens a
 * confirmation dialog; failure hides the spinner and shows the error, leaving the dialog open for
 * another try. Requests are held in disposables, which are cleared together with the view.
 */
package com.valsalia.apps.mydoro.account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.api.ApiClient
import app.core2.addOnTextChanged
import app.databinding.FragmentChangePasswordBinding
import app.databinding.FragmentPasswordSecurityBinding
import app.databinding.PasswordChangedBinding
import app.navigation.ToolbarFragment
import app.responder.ErrorDialogHelper
import com.valsalia.apps.mydoro.api.models.NewPassword
import com.valsalia.apps.mydoro.custom.EnhancedDialog
import com.valsalia.apps.mydoro.senior.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import util.validateInput

/**
 * Settings' "password & security": change the password (in a dialog, PUT user/password) or have a
 * reset link emailed (the forgot-password screens).
 */
class PasswordSecurityFragment : ToolbarFragment() {

    private var _binding: FragmentPasswordSecurityBinding? = null
    private val binding get() = _binding!!
    /**
     * Holds the change-password requests. It is cleared in onDestroyView, so an answer that
     * arrives after the view is gone is dropped.
     */
    private val disposables = CompositeDisposable()

    override val toolbarTitle: String
        get() = getString(R.string.title_password_security)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentPasswordSecurityBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        disposables.clear()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.layoutSettingsPasswordSecurityChangePassword.setOnClickListener { showChangePasswordDialog() }
        binding.layoutSettingsPasswordSecurityResetPassword.setOnClickListener {
            navigateToFragment(R.id.action_password_security_to_forgot_password_input)
        }
    }

    private fun showChangePasswordDialog() {
        val form = FragmentChangePasswordBinding.inflate(layoutInflater, null, false)
        // The dialog's own Save button sends the form.
        form.buttonSaveChangedPasswordContainer.visibility = View.GONE
        form.buttonSaveChangedPassword.visibility = View.GONE
        form.spinnerSaveChangedPassword.visibility = View.GONE
        // The hints follow only the new-password field. Each tick is shown or made INVISIBLE, so
        // the layout keeps its place.
        form.editEnterNewPassword.addOnTextChanged { showHints(form, it) }
        val dialog = EnhancedDialog(requireActivity()).setView(form.root)
        dialog.showChangePasswordDialog(
            R.drawable.ic_check_pw, R.string.title_change_password,
            { form.editCurrentPassword.requestFocus() },
            { onSaveClicked(form, dialog) },
            null,
        )
    }

    private fun showHints(form: FragmentChangePasswordBinding, password: String) {
        val hints = form.containerChangePasswordPasswordHints
        // These are the same three rules as isStrong, shown one at a time. For example, "abcdefgh"
        // ticks only the length hint: it has no upper-case letter and no digit.
        hints.charsImage.showMet(password.length >= MIN_LENGTH)
        hints.caseImage.showMet(password.any(Char::isUpperCase) && password.any(Char::isLowerCase))
        hints.digitImage.showMet(password.any(Char::isDigit))
    }

    private fun ImageView.showMet(met: Boolean) {
        visibility = if (met) View.VISIBLE else View.INVISIBLE
    }

    /**
     * A strong password has at least eight characters, an upper-case letter, a lower-case letter
     * and a digit. For example, "Passw0rd" passes, while "password1" fails because it has no
     * upper-case letter.
     */
    private fun isStrong(password: String) = password.length >= MIN_LENGTH &&
        password.any(Char::isUpperCase) && password.any(Char::isLowerCase) && password.any(Char::isDigit)

    private fun onSaveClicked(form: FragmentChangePasswordBinding, dialog: EnhancedDialog) {
        val newPassword = form.editEnterNewPassword.text.toString().trim()
        // The checks are joined with &&, so they stop at the first invalid field and only that
        // field shows its error. The confirmation must equal the trimmed new password.
        val valid = validateInput(form.inputCurrentPassword, form.editCurrentPassword,
            String::isNotEmpty to getString(R.string.error_field_required)) &&
            validateInput(form.inputEnterNewPassword, form.editEnterNewPassword,
                String::isNotEmpty to getString(R.string.error_field_required),
                ::isStrong to getString(R.string.error_weak_password)) &&
            validateInput(form.inputReenterNewPassword, form.editReenterNewPassword,
                { it: String -> it == newPassword } to getString(R.string.error_passwords_differ))
        if (!valid) {
            return
        }
        form.spinnerSaveChangedPassword.visibility = View.VISIBLE
        // Both passwords are sent trimmed, so leading or trailing spaces typed in either field
        // never reach the server.
        disposables.add(
            ApiClient.service.changePassword(NewPassword(form.editCurrentPassword.text.toString().trim(), newPassword))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    dialog.dismissIfVisible()
                    showPasswordChanged()
                }, {
                    // The dialog stays open with the user's entries, so they can be corrected and
                    // saved again.
                    form.spinnerSaveChangedPassword.visibility = View.GONE
                    ErrorDialogHelper.showError(requireActivity(), it)
                })
        )
    }

    private fun showPasswordChanged() {
        val changed = PasswordChangedBinding.inflate(layoutInflater, null, false)
        // The confirmation is a separate dialog whose OK button only dismisses it.
        val dialog = EnhancedDialog(requireActivity()).setView(changed.root).show()
        changed.okButton.setOnClickListener { dialog.dismissIfVisible() }
    }

    private companion object {
        const val MIN_LENGTH = 8
    }
}
