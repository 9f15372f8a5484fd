/*
 * Startup gate for activities. When isNotAndroid() is true, onCreate checks Google Play services;
 * otherwise it treats them as available, and both paths reach checkAndProceed through
 * onActivityResult. checkAndProceed requests any missing permissions and calls onStartupReady only
 * when none are missing, while a later granted result calls it instead. A denial sets
 * permissionRequested and shows the denial message.
 */
package app.navigation

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import app.core.ErrorReporter
import app.core2.PermissionHelper
import app.core2.PreferenceStore
import app.platform.isNotAndroid
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

abstract class StartupActivity : AppCompatActivity() {

    private var permissionRequested = false
    /**
     * The store is created on first access of appUtil, once the activity has a context.
     */
    private val appUtilLazy = lazy { PreferenceStore.getInstance(this) }
    val appUtil: PreferenceStore by appUtilLazy

    /**
     * Calls onStartupReady at once only when requestMissingPermissions reports nothing missing;
     * otherwise readiness waits for the permission result.
     */
    open fun checkAndProceed() {
        val hasMissingPermission = ErrorReporter.requestMissingPermissions(
            this,
            PreferenceStore.getInstance(this).missingPermissions
        )
        if (!hasMissingPermission) {
            onStartupReady()
        }
    }

    abstract fun onStartupReady()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        when {
            // Under the setup action this branch is skipped and the call falls through to the
            // default handling, so checkAndProceed does not run.
            requestCode == GOOGLE_PLAY_SERVICES_REQUEST_CODE && resultCode == Activity.RESULT_OK &&
                    intent.action != "com.valsalia.apps.mydoro.senior.intent.action.SUW" ->
                checkAndProceed()

            requestCode == PERMISSION_RESULT_CODE ->
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        onStartupReady()
                    }

                    // A canceled result marks the request as made and shows the denial message
                    // without proceeding.
                    Activity.RESULT_CANCELED -> {
                        permissionRequested = true
                        ErrorReporter.showPermissionDenied(this)
                    }
                }

            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (isNotAndroid()) {
            val availability = GoogleApiAvailability.getInstance()
            val code = availability.isGooglePlayServicesAvailable(this)
            // Example: an unresolvable code only shows its error string as a toast, and startup
            // stops there.
            when {
                // Success reuses the activity-result path with RESULT_OK and no data, so
                // checkAndProceed runs just as it does after a resolved error.
                code == ConnectionResult.SUCCESS -> onActivityResult(
                    GOOGLE_PLAY_SERVICES_REQUEST_CODE,
                    Activity.RESULT_OK,
                    null
                )

                // When the dialog is shown, the answer arrives later through onActivityResult with
                // this request code, and nothing else happens here.
                availability.isUserResolvableError(code) && availability.showErrorDialogFragment(
                    this,
                    code,
                    GOOGLE_PLAY_SERVICES_REQUEST_CODE
                ) -> {
                }

                else -> Toast.makeText(
                    this, availability.getErrorString(code), Toast.LENGTH_SHORT
                ).show()
            }
        } else {
            onActivityResult(GOOGLE_PLAY_SERVICES_REQUEST_CODE, Activity.RESULT_OK, null)
        }
    }

    /**
     * Final, so subclasses cannot change that a full grant calls onStartupReady and a denial shows
     * the message.
     */
    final override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (permissions.isNotEmpty() && requestCode == ErrorReporter.permissionRequestCode()) {
            val permittedDenied = !PermissionHelper.allGranted(permissions, grantResults)
            when {
                permittedDenied -> {
                    permissionRequested = true
                    ErrorReporter.showPermissionDenied(this)
                }
                // Acts as the else case; empty results or another request code skip both branches.
                !permittedDenied -> onStartupReady()
            }
        }
    }

    companion object {
        /**
         * Local request codes that onActivityResult uses to tell the Play services flow apart from
         * the permission flow.
         */
        private const val GOOGLE_PLAY_SERVICES_REQUEST_CODE = 0
        private const val PERMISSION_RESULT_CODE = 1
    }


}
