package com.valsalia.apps.mydoro.settings.personalinformation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebViewClient
import app.databinding.DeleteAccountBinding
import app.navigation.NavigationFragment

/**
 * Shows the service's account-deletion page. The app learns whether the account was deleted only
 * after the user leaves this screen, when the drawer activity checks the user's status.
 */
class DeleteAccountFragment : NavigationFragment() {

    private var binding: DeleteAccountBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DeleteAccountBinding.inflate(inflater, container, false)
        this.binding = binding
        // The WebViewClient keeps pages the site opens inside this view instead of handing them to
        // a browser.
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.webViewClient = WebViewClient()
        // The page is loaded again each time the view is created.
        binding.webView.loadUrl(DELETE_ACCOUNT_URL)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    companion object {
        const val DELETE_ACCOUNT_URL = "https://www.service.example/delete-account"
    }
}
