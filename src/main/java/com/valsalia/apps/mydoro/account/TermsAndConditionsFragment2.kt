/*
 * Fetches the myDoro terms text in the device's first locale and shows it as HTML in place of a
 * progress bar. The request starts in onViewCreated, runs on the IO scheduler and delivers on the
 * main thread. Its subscription sits in a container that is created with the view and disposed in
 * onDestroy. On failure it shows an error dialog, logs the error and navigates back.
 */
package com.valsalia.apps.mydoro.account

import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.ConfigurationCompat
import app.api.ApiClient
import app.core2.AppLogger
import app.databinding.TermsAndConditions2Binding
import app.navigation.NavigationFragment
import app.responder.ErrorDialogHelper
import com.valsalia.apps.mydoro.api.models.TermsAndConditions
import com.valsalia.apps.mydoro.api.models.TermsType
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class TermsAndConditionsFragment2 : NavigationFragment() {

    private lateinit var compositeDisposable: CompositeDisposable

    private var binding: TermsAndConditions2Binding? = null

    /**
     * The non-null assertion is valid only between onCreateView and onDestroy, which sets the
     * binding back to null.
     */
    private val requiredBinding get() = binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        compositeDisposable = CompositeDisposable()
        binding = TermsAndConditions2Binding.inflate(inflater, container, false)
        return requiredBinding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        compositeDisposable.dispose()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // First locale of the current configuration
        val locale = ConfigurationCompat.getLocales(resources.configuration).get(0)
        // Adding the subscription to the container lets onDestroy dispose it, so neither callback
        // runs after teardown.
        compositeDisposable.add(
            ApiClient.service
                .getTerms(TermsType.myDoro, locale.toLanguageTag())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { showTerms(it) },
                    { onTermsError(it) }
                )
        )
    }

    private fun showTerms(termsAndConditions: TermsAndConditions) {
        // Both branches hide the progress bar and show the text view; only the HTML parsing
        // differs by API level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            requiredBinding.termsProgress.progressBar.visibility = View.GONE
            requiredBinding.textTermsDoroos.visibility = View.VISIBLE
            // Compact mode separates block elements with single line breaks, and the extra flag
            // does the same for list items.
            requiredBinding.textTermsDoroos.text = Html.fromHtml(
                termsAndConditions.terms,
                Html.FROM_HTML_MODE_COMPACT or Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM
            )
        } else {
            requiredBinding.termsProgress.progressBar.visibility = View.GONE
            requiredBinding.textTermsDoroos.visibility = View.VISIBLE
            @Suppress("DEPRECATION")
            requiredBinding.textTermsDoroos.text = Html.fromHtml(termsAndConditions.terms)
        }
    }

    private fun onTermsError(throwable: Throwable) {
        // The lambda given to the dialog helper leaves this screen through navigateBack.
        ErrorDialogHelper.showError(requireActivity(), throwable) {
            navigateBack()
        }
        AppLogger.logError("Terms and Conditions: Something went wrong", throwable)
    }
}
