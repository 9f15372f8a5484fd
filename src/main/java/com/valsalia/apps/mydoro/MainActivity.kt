/*
 * Hosts navigation for the senior app. It watches whether the senior has relatives or pending
 * invitations and switches destinations when that changes. When response is active it may prompt
 * once to open a phone caller-id settings screen for listed SIM operators. While alive, it records
 * the last non-silent ringer mode through a receiver registered in onCreate and unregistered in
 * onDestroy.
 */
package com.valsalia.apps.mydoro

import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import android.os.Bundle
import android.telephony.TelephonyManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import app.core.NavigationActivity
import app.core.RelativeInviteViewModel
import app.core2.AppLogger
import com.valsalia.apps.mydoro.custom.EnhancedDialog
import com.valsalia.apps.mydoro.invitation.RelativeInviteCompleteFragment
import com.valsalia.apps.mydoro.senior.R

class MainActivity : NavigationActivity() {

	/**
	 * Null until the first emission, so the first value always counts as a change.
	 */
	private var previousValue: Boolean? = null

	private val ringerModeReceiver = object : BroadcastReceiver() {
		override
		fun onReceive(context: Context, intent: Intent) {
			if (intent.action == AudioManager.RINGER_MODE_CHANGED_ACTION) {
				// A missing extra gives -1, which maps to an empty name below.
				val mode = intent.getIntExtra(AudioManager.EXTRA_RINGER_MODE, -1)
				val modeName = when (mode) {
					AudioManager.RINGER_MODE_SILENT -> "silent"
					AudioManager.RINGER_MODE_VIBRATE -> "vibrate"
					AudioManager.RINGER_MODE_NORMAL -> "ring"
					else -> ""
				}
				// Silent is never stored, so the preference keeps the last audible mode: normal,
				// then silent, then vibrate stores "ring" and then "vibrate".
				if (modeName != "silent") {
					AppLogger.log("RingerModeReceiver: $modeName")
					getPreferenceStore().setPreviousRingerModeValue(modeName)
				}
			}
		}
	}

	private fun onRelativesStatusChanged(hasRelativesOrInvitations: Boolean) {
		val fragment = childFragmentManager.fragments.firstOrNull { it.isVisible }
		// Repeated equal values are ignored: emissions true, true, false navigate twice, to
		// Ixletra and then to no-relatives.
		if (hasRelativesOrInvitations != previousValue) {
			previousValue = hasRelativesOrInvitations
			// Only navigate if the current fragment is not the invite-complete screen.
			if (fragment !is RelativeInviteCompleteFragment) {
				if (hasRelativesOrInvitations) {
					selectDestination(R.id.nav_ixletra)
				} else {
					selectDestination(R.id.nav_no_relatives)
				}
			}
		}
	}

	/**
	 * Both buttons mark the prompt as shown, so it is not offered again; the positive button also
	 * opens a phone-app settings activity by explicit component.
	 */
	private fun showCallerIdPrompt() {
		EnhancedDialog(this)
			.setTitle(R.string.caller_id_prompt_title)
			.setMessage(R.string.caller_id_prompt_message)
			.setPositiveButton(
				R.string.caller_id_prompt_positive_button_text
			) {
				val intent = Intent(Intent.ACTION_MAIN).apply {
					component = ComponentName(
						"com.android.phone",
						"com.android.phone.GsmUmtsAdditionalCallOptions"
					)
				}
				// Marked before launching, so a failed launch still counts as prompted.
				getPreferenceStore().setCallerIdPrompted(true)
				// That activity may be absent or not accessible on a device; either failure is
				// only logged.
				try {
					ContextCompat.startActivity(this, intent, null)
				} catch (e: ActivityNotFoundException) {
					AppLogger.log("CallerIdPrompt: settings activity not found")
				} catch (e: SecurityException) {
					AppLogger.log("CallerIdPrompt: settings activity not accessible")
				}
			}
			.setNeutralButton(R.string.caller_id_prompt_negative_button_text) {
				getPreferenceStore().setCallerIdPrompted(true)
			}
			.show()
	}

	private fun shouldShowCallerIdPrompt(): Boolean {
		val operators = resources.getStringArray(R.array.operators_to_prompt_caller_id)
		val telephonyManager = getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
		val simOperator = telephonyManager.simOperator
		// True only for a non-empty SIM operator code listed in the operators_to_prompt_caller_id
		// array.
		return (!simOperator.isNullOrEmpty() && operators.contains(simOperator))
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		val relativeInviteViewModel =
			ViewModelProvider(this).get(RelativeInviteViewModel::class.java)
		relativeInviteViewModel.watchAnyPending(
			getPreferenceStore().seniorId,
			getPreferenceStore().getPhoneNumber()
		)
			.observe(this, this::onRelativesStatusChanged)

		if (getPreferenceStore().isResponseActive()) {
			if (!getPreferenceStore().isAssistanceButtonPrompted()) {
				// Only the flag is set here; nothing is shown for it.
				getPreferenceStore().setAssistanceButtonPrompted(true)
			}
			if (!getPreferenceStore().isCallerIdPrompted() && shouldShowCallerIdPrompt()) {
				showCallerIdPrompt()
			}
		}

		// Register any intents to be received while the activity is active.
		registerReceiver(
			ringerModeReceiver, IntentFilter(AudioManager.RINGER_MODE_CHANGED_ACTION),
		)
	}

	/**
	 * Pairs with the registration in onCreate; the receiver must be unregistered before the
	 * activity goes away.
	 */
	override fun onDestroy() {
		// Cleanup anything that has still not been explicitly deregistered.
		unregisterReceiver(ringerModeReceiver)
		super.onDestroy()
	}
}
