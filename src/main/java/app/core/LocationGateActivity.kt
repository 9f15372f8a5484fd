/*
 * Gates startup on permissions, a one-time settings setup and the device's location settings, then
 * opens the right start screen. checkAndProceed compares the stored list of needed permissions
 * with what is granted, and either goes on to onStartupReady or launches PermissionsActivity.
 * onStartupReady runs the settings initialization, then checkLocationSettings. Success, or a
 * failure that cannot be resolved, leads to navigateToStartScreen; a resolvable failure shows a
 * dialog first. Results of the location resolution come back through onActivityResult, which also
 * navigates.
 */
package app.core

import android.Manifest
import android.content.Intent
import android.content.IntentSender
import android.os.Build
import android.os.Bundle
import com.valsalia.apps.mydoro.MainActivity
import com.valsalia.apps.mydoro.PermissionsActivity
import com.valsalia.apps.mydoro.account.AccountActivity
import com.valsalia.apps.mydoro.custom.EnhancedDialog
import com.valsalia.apps.mydoro.intro.IntroActivity
import com.valsalia.apps.mydoro.senior.R
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import app.core2.LocationRequestFactory
import app.core2.PreferenceStore
import app.core2.NotificationChannelSetup
import app.core2.PermissionHelper
import app.navigation.StartupActivity
import remotesettings.DoroSettingsSync

abstract class LocationGateActivity : StartupActivity() {
    override fun checkAndProceed() {
        // Only entries of the stored list that are still not granted are kept.
        val apiMissing = PreferenceStore.getInstance(this).getMissingPermissions()
        val missing = apiMissing.filterNot { isPermissionGranted(this, it) }.toTypedArray()
        // Background location is checked only from API 30 up; below that it never blocks startup.
        val bgMissing = Build.VERSION.SDK_INT >= 30 &&
                !isPermissionGranted(this, Manifest.permission.ACCESS_BACKGROUND_LOCATION)

        if (missing.isEmpty() && !bgMissing) {
            // All needed permissions are granted
            onStartupReady()
        } else {
            // Location permissions that can no longer be requested
            val permanentlyDenied = missing.filter {
                // Only fine and coarse location can count as permanently denied; any other missing
                // permission stays requestable.
                it == Manifest.permission.ACCESS_FINE_LOCATION && PermissionHelper.isPermanentlyDenied(this, Manifest.permission.ACCESS_FINE_LOCATION) ||
                        it == Manifest.permission.ACCESS_COARSE_LOCATION && PermissionHelper.isPermanentlyDenied(this, Manifest.permission.ACCESS_COARSE_LOCATION)
            }
            val toRequest = missing.subtract(permanentlyDenied)

            // Example: missing = [FINE], permanently denied, with background missing gives an
            // empty toRequest and a non-empty permanentlyDenied, so startup continues. Missing
            // empty with background missing gives an empty permanentlyDenied, so
            // PermissionsActivity is launched.
            if (toRequest.isEmpty() && (!bgMissing || permanentlyDenied.isNotEmpty())) {
                // Nothing left that can still be requested
                onStartupReady()
            } else {
                val permissionRequestDialog = Intent(this@LocationGateActivity, PermissionsActivity::class.java)
                // onActivityResult does not handle this request code itself and passes its result
                // to super.
                startActivityForResult(permissionRequestDialog, LOCATION_PERMISIONS_REQUEST_CODE)
            }
        }
    }

    override fun onStartupReady() {
        if (!appUtil.isFirstSettingsSetup()) {
            // The flag is set only in the success callback, so a failed initialization runs again
            // on the next start.
            DoroSettingsSync(this).initializeSettings(
                {
                    appUtil.isFirstSettingsSetup = true
                    checkLocationSettings()
                },
                {
                    // SecurityException and NullPointerException get the system-services message;
                    // every other error gets the generic one.
                    val message =
                        if (it is SecurityException || it is NullPointerException) R.string.error_system_services
                        else R.string.error_generic
                    showErrorDialog(message)
                }
            )
        } else {
            checkLocationSettings()
        }
    }

    protected open fun checkLocationSettings() {
        val request = LocationRequestFactory.create()
        val builder = LocationSettingsRequest.Builder().addLocationRequest(request)
        val client = LocationServices.getSettingsClient(this)
        val task = client.checkLocationSettings(builder.build())

        task.addOnSuccessListener { response -> onLocationSuccess(response) }
        task.addOnFailureListener { e -> onLocationFailure(e) }
    }

    open fun showResolutionDialog(authorizationResolvable: ResolvableApiException?) {
        // The dialog cannot be cancelled. OK starts the system resolution, whose result arrives as
        // REQUEST_CHECK_LOCATION_SETTINGS. Cancel goes to the start screen without location
        // enabled.
        EnhancedDialog(this).setMessage(R.string.enable_location_instructions).setPositiveButton(
            android.R.string.ok,
            action = {
                try {
                    authorizationResolvable?.startResolutionForResult(this, REQUEST_CHECK_LOCATION_SETTINGS)
                } catch (ignore: IntentSender.SendIntentException) {
                }
            }
        )
            .setNegativeButton(android.R.string.cancel, action = {
                navigateToStartScreen()
            })
            .setCancelable(false)
            .show()
    }

    private fun onLocationSuccess(response: LocationSettingsResponse) {
        navigateToStartScreen()
    }

    private fun onLocationFailure(exception: Exception) {
        // Failures that cannot be resolved go straight on to the start screen.
        when (exception) {
            is ResolvableApiException -> showResolutionDialog(exception)
            else -> navigateToStartScreen()
        }
    }

    protected fun navigateToStartScreen() {
        // Signed-in users go to MainActivity; others go to IntroActivity until onboarding is
        // completed, then to AccountActivity.
        val target = when {
            appUtil.isSignedIn -> MainActivity::class.java
            !appUtil.isOnboardingCompleted -> IntroActivity::class.java
            else -> AccountActivity::class.java
        }

        val intent = Intent(this@LocationGateActivity, target)
        // Only the SUW action is copied onto the next screen's intent; any other action of the
        // starting intent is dropped.
        if (this@LocationGateActivity.intent.action == "com.valsalia.apps.mydoro.senior.intent.action.SUW") {
            intent.action = this@LocationGateActivity.intent.action
        }
        startActivity(intent)
        finish()
    }

    private fun showErrorDialog(message: Int) {
        // The only button closes the activity and removes its task, so a failed settings
        // initialization ends the task.
        EnhancedDialog(this).setMessage(message).setPositiveButton(
            R.string.error_button_system_services,
            action = { finishAndRemoveTask() }
        )
            .setCancelable(false)
            .show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // When started with the SUW action, every activity result leads to the start screen,
        // whatever its code.
        if (intent.action == "com.valsalia.apps.mydoro.senior.intent.action.SUW") {
            navigateToStartScreen()
        } else {
            if (requestCode == REQUEST_CHECK_LOCATION_SETTINGS) {
                // Navigation happens whatever resultCode the resolution returned, so declining to
                // enable location still proceeds.
                navigateToStartScreen()
            } else {

                super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Reset configuration flags
        appUtil.setDontPromptAssButtConfig(false)
        appUtil.setHasDeclinedAssButtConfig(false)
        
        // Create notification channels
        if (Build.VERSION.SDK_INT >= 26) {
            // Notification channels exist only from API 26, so older versions skip this.
            NotificationChannelSetup.createNotificationChannels(this)
        }
        super.onCreate(savedInstanceState)
    }

    companion object {
        /**
         * These two codes keep the permission screen's result apart from the location resolution's
         * result in onActivityResult.
         */
        private const val LOCATION_PERMISIONS_REQUEST_CODE: Int = 1
        private const val REQUEST_CHECK_LOCATION_SETTINGS = 2
    }
}
