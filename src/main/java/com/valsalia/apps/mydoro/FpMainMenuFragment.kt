/*
 * Shows the main menu. Its buttons navigate to the Ixletra, settings and remote assistance
 * destinations or send an explicit assistance broadcast, and the logo follows the first service
 * observed for the stored senior id. The binding exists only between onCreateView and
 * onDestroyView, and the observer is tied to viewLifecycleOwner, so onServicesChanged never runs
 * after the binding is cleared.
 */
package com.valsalia.apps.mydoro

import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.core.RelativeInviteViewModel
import app.core2.PreferenceStore
import app.databinding.MainMenuFragmentBinding
import app.entity.EntityService
import app.navigation.ToolbarFragment
import com.valsalia.apps.mydoro.senior.R

class FpMainMenuFragment : ToolbarFragment() {

	companion object

	private val fragmentTag = "fpmainmenu"

	private var binding: MainMenuFragmentBinding? = null

	/**
	 * Throws if called outside the view's lifetime, because binding is null then.
	 */
	private fun getBinding() = binding!!

	private fun onIxletraClicked(view: View) {
		navigateToFragment(R.id.action_main_menu_to_ixletra)
	}

	private fun onSettingsClicked(view: View) {
		navigateToFragment(R.id.action_main_menu_to_settings)
	}

	private fun onAssistanceClicked(view: View) {
		// An explicit component makes the broadcast go only to this receiver class in this
		// package.
		val componentName = ComponentName(
			"com.valsalia.apps.mydoro.senior",
			"com.valsalia.apps.mydoro.assistancebutton.AssistanceButtonReceiver"
		)
		val intent = Intent().apply {
			component = componentName
			action = "com.valsalia.ASSISTANCE_TRIGGERED"
		}
		requireContext().sendBroadcast(intent)
	}

	private fun onRemoteAssistanceClicked(view: View) {
		navigateToFragment(R.id.action_main_menu_to_remote_assistance)
	}

	private fun onServicesChanged(actionServices: List<EntityService>?) {
		// Null or empty shows the default logo; a first status of "active" or "canceled" shows the
		// premium logo; any other status, e.g. "pending", leaves the current image unchanged.
		if ((actionServices != null) && actionServices.isNotEmpty()) {
			val status = actionServices.first().status
			if ((status == "active") || (status == "canceled")) {
				getBinding().logoImage.setImageResource(R.drawable.icon_logo_response_white_premium)
			}
		} else {
			getBinding().logoImage.setImageResource(R.drawable.ic_mydoro_logo)
		}
	}

	/** Override properties **/

	override val toolbarTitle: String get() = "Main Menu"

	/** Override functions **/

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		binding = MainMenuFragmentBinding.inflate(inflater, container, false)
		return getBinding().root
	}

	override fun onDestroyView() {
		super.onDestroyView()
		// The fragment can outlive its view, so the binding is dropped to avoid holding the
		// destroyed view.
		binding = null
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		val relativeInviteViewModel =
			ViewModelProvider(this).get(RelativeInviteViewModel::class.java)

		getBinding().ixletraButton.setOnClickListener(this::onIxletraClicked)
		getBinding().settingsButton.setOnClickListener(this::onSettingsClicked)
		getBinding().triggerAlarmButton.setOnClickListener(this::onAssistanceClicked)
		getBinding().myPhoneButton.setOnClickListener(this::onRemoteAssistanceClicked)

		// Observing with viewLifecycleOwner removes the observer when the view is destroyed,
		// before binding becomes null.
		relativeInviteViewModel.observeRelatives(PreferenceStore.get(requireContext()).seniorId)
			.observe(viewLifecycleOwner, this::onServicesChanged)
	}
}
