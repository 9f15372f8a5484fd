package com.valsalia.apps.mydoro.account

import app.databinding.LoginFragmentBinding
import app.databinding.TermsAndConditionsBinding

// The account screens name some bound views by their layout ids; the binding classes name them
// by their role. These join the two names.

internal val TermsAndConditionsBinding.acceptButton get() = continueButton
/**
 * These are getters, so each read returns the binding's view; nothing is cached.
 */
internal val TermsAndConditionsBinding.termsCheckbox get() = acceptCheckBox
internal val TermsAndConditionsBinding.scrollView get() = termsScrollView
internal val TermsAndConditionsBinding.loadingLayout get() = progressIndicator
internal val TermsAndConditionsBinding.subtitleText get() = termsLink
internal val TermsAndConditionsBinding.contentView get() = scrollContainer

/**
 * editX are the text fields, and inputX are the input layouts around them.
 */
internal val LoginFragmentBinding.editEmailLogin get() = emailEdit
internal val LoginFragmentBinding.editPasswordLogin get() = passwordEdit
internal val LoginFragmentBinding.inputEmailLogin get() = emailInputLayout
internal val LoginFragmentBinding.inputPasswordLogin get() = passwordInputLayout
