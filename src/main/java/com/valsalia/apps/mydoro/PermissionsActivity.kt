package com.valsalia.apps.mydoro

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.core.ErrorReporter
import app.core2.PermissionHelper
import app.core2.PreferenceStore
import app.databinding.PermissionsExplanationBinding
import com.valsalia.apps.mydoro.senior.R

class PermissionsActivity : AppCompatActivity() {

	private lateinit var binding: PermissionsExplanationBinding

	private fun onContinueClicked(view: View) {
		val permissions = PreferenceStore.get(this).getMissingPermissions()
		// Missing permissions are asked for here; the answer arrives in onRequestPermissionsResult,
		// which goes on from there. With none missing, the background step follows at once.
		if (ErrorReporter.requestMissingPermissions(this, permissions)) {
		} else {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
				if (!ErrorReporter.hasPermission(
						this,
						Manifest.permission.ACCESS_BACKGROUND_LOCATION
					)
				) {
					//We have a special rationale for background permissions on >= R
					PermissionHelper.showBackgroundLocationRationale(this, postAction = {
						setResult(Activity.RESULT_OK, null)
						finish()
					})
				} else {
					setResult(Activity.RESULT_OK, null)
					finish()
				}
			} else {
				setResult(Activity.RESULT_OK, null)
				finish()
			}
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		binding = PermissionsExplanationBinding.inflate(layoutInflater)
		setContentView(binding.root)
		val locationText = getString(R.string.permissions_view_location_text)
		binding.locationText.setText(ErrorReporter.fromHtml(locationText))

		val contactsText = getString(R.string.permissions_view_contacts_text)
		binding.contactsText.setText(ErrorReporter.fromHtml(contactsText))

		val phoneText = getString(R.string.permissions_view_phone_text)
		binding.phoneText.setText(ErrorReporter.fromHtml(phoneText))

		val messagingText = getString(R.string.permissions_view_messaging_text)
		binding.messagingText.setText(ErrorReporter.fromHtml(messagingText))

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
			val locationAccuracyText = getString(R.string.permissions_view_location_accuracy_text)
			binding.locationAccuracyText.setText(ErrorReporter.fromHtml(locationAccuracyText))
		} else {
			binding.locationAccuracyText.visibility = View.GONE
		}
		binding.okButton.setOnClickListener(this::onContinueClicked)
	}

	override fun onRequestPermissionsResult(
		requestCode: Int,
		permissions: Array<out String>,
		grantResults: IntArray
	) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults)
		if (!PermissionHelper.allGranted(permissions, grantResults)) {
			//Exit, not all permissions are granted
			setResult(Activity.RESULT_CANCELED, null)
			finish()
		} else {
			//All were granted
			if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) && (requestCode != 8433)) {

				//Next try and get background permissions flow if not OS permission dialog is the rationale
				val backgroundPermission = Manifest.permission.ACCESS_BACKGROUND_LOCATION
				val coarsePermission = Manifest.permission.ACCESS_COARSE_LOCATION
				if (checkSelfPermission(backgroundPermission) != PackageManager.PERMISSION_GRANTED) {
					// The background rationale is shown only when coarse location is held; without
					// it the flow ends with RESULT_OK anyway.
					if (checkSelfPermission(coarsePermission) == PackageManager.PERMISSION_GRANTED) {
						//We don't have background but coarse  was granted
						//We have a special rationale for background permissions on >= R
						PermissionHelper.showBackgroundLocationRationale(this, postAction = {
							setResult(Activity.RESULT_OK, null)
							finish()
						})
					} else {
						setResult(Activity.RESULT_OK, null)
						finish()
					}
				} else {
					setResult(Activity.RESULT_OK, null)
					finish()
				}
			} else {
				setResult(Activity.RESULT_OK, null)
				finish()
			}
		}
	}
}
