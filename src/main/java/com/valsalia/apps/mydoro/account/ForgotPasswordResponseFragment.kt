/*
 * Shows the confirmation screen reached after a password-reset request. Tapping its done button
 * follows the navigation action to the login screen.
 */
package com.valsalia.apps.mydoro.account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.databinding.ForgotPasswordResponseBinding
import app.navigation.NavigationFragment
import com.valsalia.apps.mydoro.senior.R

class ForgotPasswordResponseFragment : NavigationFragment() {
    private var _binding: ForgotPasswordResponseBinding? = null
    /**
     * Non-null only between onCreateView and onDestroyView, so click handlers must not outlive the
     * view.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = ForgotPasswordResponseBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the destroyed view hierarchy while the fragment itself may
        // remain on the back stack.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.buttonForgotPasswordResponseDone.setOnClickListener{ onLoginClicked(it) }
    }
    private fun onLoginClicked(view: View) {
        navigateToFragment(R.id.action_forgot_password_response_to_login)
    }
}
