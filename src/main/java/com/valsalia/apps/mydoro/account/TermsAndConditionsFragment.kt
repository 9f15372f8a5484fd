/*
 * Shows the terms and conditions fetched for the device's first locale, and lets the user accept
 * them once a checkbox is ticked. The terms are loaded on the IO scheduler and rendered as HTML on
 * the main thread; until they arrive only the progress bar is visible. Accepting stores a flag in
 * default shared preferences and moves on to login, while a load error shows a dialog that
 * navigates back.
 */
package com.valsalia.apps.mydoro.account

import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.CompoundButton
import android.widget.ScrollView
import androidx.core.os.ConfigurationCompat
import androidx.preference.PreferenceManager
import app.api.ApiClient
import com.valsalia.apps.mydoro.api.models.TermsAndConditions
import com.valsalia.apps.mydoro.api.models.TermsType
import com.valsalia.apps.mydoro.senior.R
import app.responder.ErrorDialogHelper
import app.core2.AppLogger
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class TermsAndConditionsFragment : TermsAcceptanceFragment() {

    private val binding get() = requiredBinding

    /**
     * Nullable here, so the request below is only kept when disposables exists.
     */
    private val compositeDisposable get() = disposables

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only the first configured locale is used; its language tag selects the terms language.
        val locale = ConfigurationCompat.getLocales(resources.configuration).get(0)

        compositeDisposable?.add(
            ApiClient
                .service
                .getTerms(TermsType.myDoro, locale.toLanguageTag())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(::showTerms, ::onTermsError)
        )

        binding.acceptButton.setOnClickListener(::onAcceptClicked)
        binding.termsCheckbox.setOnCheckedChangeListener(::onCheckedChanged)

        val part1 = getString(R.string.text_read_privacy_policy_link_part_a)
        val part2 = getString(R.string.text_read_privacy_policy_link_part_b)
        val link = SpannableString("$part1 $part2")
        // indexOf takes the first match of part two, which falls after part one unless part one
        // contains that same text.
        val linkStart = link.indexOf(part2)
        link.setSpan(
            ForegroundColorSpan(resources.getColor(R.color.primary_dark, null)),
            linkStart,
            linkStart + part2.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.privacyPolicyLink.text = link

        binding.privacyPolicyLink.setOnClickListener(::onPrivacyPolicyClicked)

        binding.scrollView.setOnClickListener(::scrollToAccept)
    }

    @Suppress("DEPRECATION")
    private fun showTerms(terms: TermsAndConditions) {
        binding.loadingLayout.progressBar.visibility = View.GONE
        binding.scrollView.visibility = View.VISIBLE
        binding.acceptButton.visibility = View.VISIBLE
        binding.titleText.visibility = View.VISIBLE
        binding.subtitleText.visibility = View.VISIBLE
        binding.termsCheckbox.visibility = View.VISIBLE
        binding.privacyPolicyLink.visibility = View.VISIBLE

        // From Android N on, fromHtml takes a mode flag; the one-argument form is used on older
        // versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            binding.termsText.text = Html.fromHtml(terms.terms, Html.FROM_HTML_MODE_COMPACT)
        } else {
            binding.termsText.text = Html.fromHtml(terms.terms)
        }

        // Focus moves to the checkbox so acceptance is the next step after reading.
        binding.termsCheckbox.requestFocus()
    }

    private fun onTermsError(exception: Throwable) {
        // Dismissing the error dialog goes back, because there is nothing to accept without terms.
        ErrorDialogHelper.showError(requireActivity(), exception) { navigateBack() }

        AppLogger.logError("Terms and Conditions: Something went wrong", exception)
    }

    private fun onAcceptClicked(view: View) {
        // The flag is written before navigating, and apply() saves it asynchronously.
        PreferenceManager
            .getDefaultSharedPreferences(requireContext())
            .edit()
            .putBoolean("terms_and_conditions_accepted", true)
            .apply()

        navigateToFragment(R.id.action_terms_and_conditions_to_login)
    }

    private fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // Accept is enabled only while the checkbox is ticked.
        binding.acceptButton.isEnabled = isChecked
    }

    private fun onPrivacyPolicyClicked(view: View) {
        navigateToFragment(R.id.action_terms_and_conditions_to_privacy_policy, createArgs())
    }

    private fun scrollToAccept(view: View) {
        val scrollView = view as ScrollView
        // Scrolling to the content height brings the checkbox and accept button into view.
        scrollView.smoothScrollTo(0, binding.contentView.height)
        binding.termsCheckbox.requestFocus()
    }

    companion object {
        /**
         * Builds the arguments that ask the target screen to show its action bar; the privacy
         * policy link passes them.
         */
        fun createArgs(): Bundle = Bundle().apply {
            putBoolean("show_action_bar", true)
        }
    }
}
