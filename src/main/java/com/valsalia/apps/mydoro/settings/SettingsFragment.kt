/*
 * Wires each settings row to its navigation destination when the view is created, and rechecks the
 * pending-invitations badge on every resume. Sign-out and the badge both cast the host to
 * NavigationActivity, so the host must be one.
 */
package com.valsalia.apps.mydoro.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.core.NavigationActivity
import app.databinding.SettingsBinding
import app.navigation.ToolbarFragment
import com.valsalia.apps.mydoro.senior.R
import invitation.PendingInvitationsViewModel

/**
 * Settings (nav_settings): each row opens its screen; Sign out ends the session and returns to the
 * account screen. Payments & subscriptions has no screen in this app and stays hidden.
 */
class SettingsFragment : ToolbarFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView.
     */
    private var binding: SettingsBinding? = null

    override val toolbarTitle: String get() = getString(R.string.title_fragment_settings)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = SettingsBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding!!
        // Each row navigates to its destination on click; Help opens nav_about.
        binding.layoutSettingsPersonalInformation.navigateOnClickListener(R.id.nav_personal_information)
        binding.layoutSettingsPasswordSecurity.navigateOnClickListener(R.id.nav_password_security)
        binding.layoutSettingsPendingInvitations.navigateOnClickListener(R.id.nav_pending_invitations)
        binding.layoutSettingsMyPhone.navigateOnClickListener(R.id.nav_my_phone)
        binding.layoutSettingsAssistanceButton.navigateOnClickListener(R.id.nav_assistance_button)
        binding.layoutSettingsHelp.navigateOnClickListener(R.id.nav_about)
        // This row is looked up by id on the root view rather than through a binding field.
        binding.root.findViewById<View>(R.id.layout_settings_webservices).navigateOnClickListener(R.id.nav_terms)
        binding.layoutSettingsSignOut.setOnClickListener { (requireActivity() as NavigationActivity).logout() }
    }

    /**
     * Checked in onResume, so the badge is refreshed each time the screen comes back, such as
     * after leaving the invitations screen.
     */
    override fun onResume() {
        super.onResume()
        val activity = requireActivity() as NavigationActivity
        // Scoped to this fragment, so the same instance is reused across resumes.
        val invitations = ViewModelProvider(this).get(PendingInvitationsViewModel::class.java)
        binding?.invitationsBadge?.showBadge(
            invitations.hasIncomingInvitations(activity.getPreferenceStore().getEmail())
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
