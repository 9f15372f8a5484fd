/*
 * Inflates a page holding a toolbar and a WebView. It shows or hides the toolbar according to the
 * show_action_bar argument and loads the policy page from the privacy_policy_url string.
 */
package com.valsalia.apps.mydoro.account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.NavHostFragment
import app.databinding.FragmentPrivacyPolicyBinding
import app.navigation.NavigationFragment
import com.valsalia.apps.mydoro.senior.R

/**
 * The privacy policy, opened from the terms screen. With the "show_action_bar" argument a toolbar
 * with a back arrow is shown above the page.
 */
class PrivacyPolicyFragment : NavigationFragment() {

    private var _binding: FragmentPrivacyPolicyBinding? = null
    /**
     * This is set only while the view exists and is cleared in onDestroyView, so the fragment
     * keeps no views after that.
     */
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentPrivacyPolicyBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing arguments bundle or a missing key counts as false, so the toolbar is hidden by
        // default.
        val showActionBar = arguments?.getBoolean("show_action_bar") == true
        with(binding.toolbar.toolbar) {
            visibility = if (showActionBar) View.VISIBLE else View.GONE
            title = getString(R.string.title_privacy_policy)
            setNavigationIcon(R.drawable.toolbar_arrow)
            // The back arrow pops this screen off the navigation back stack; it does not finish
            // the activity.
            setNavigationOnClickListener { NavHostFragment.findNavController(this@PrivacyPolicyFragment).popBackStack() }
        }
        binding.webView.loadUrl(getString(R.string.privacy_policy_url))
    }
}
