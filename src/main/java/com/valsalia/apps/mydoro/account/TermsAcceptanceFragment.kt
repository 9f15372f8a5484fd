/*
 * Shows the terms screen only until acceptance is recorded: if the default shared preferences
 * already hold the accepted flag, it navigates on to login and creates no view. Otherwise it
 * inflates the terms layout and a fresh disposable container, and releases both in onDestroyView.
 * Subclasses reach them through protected accessors.
 */
package com.valsalia.apps.mydoro.account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.preference.PreferenceManager
import app.databinding.TermsAndConditionsBinding
import app.navigation.NavigationFragment
import io.reactivex.disposables.CompositeDisposable
import com.valsalia.apps.mydoro.senior.R

open class TermsAcceptanceFragment : NavigationFragment() {

    private var compositeDisposable: CompositeDisposable? = null

    private var binding: TermsAndConditionsBinding? = null

    /**
     * The non-null assertion throws if this is read before inflation, after onDestroyView, or when
     * the accepted branch created no view.
     */
    protected val requiredBinding get() = binding!!

    protected val disposables get() = compositeDisposable

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Terms already accepted: go straight on to login
        if (PreferenceManager.getDefaultSharedPreferences(requireContext())
                .getBoolean("terms_and_conditions_accepted", false)
        ) {
            navigate(R.id.action_terms_and_conditions_already_accepted_to_login)
            // A null view means nothing is inflated, so the binding and the disposable container
            // stay null.
            return null
        }
        compositeDisposable = CompositeDisposable()
        binding = TermsAndConditionsBinding.inflate(inflater, container, false)
        return requiredBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        compositeDisposable?.dispose()
        binding = null
    }

    companion object
}
