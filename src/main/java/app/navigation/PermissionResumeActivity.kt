/*
 * Requests the stored permission list each time the activity resumes, unless a denial was already
 * reported or the activity was started with the setup action. A denied result for the shared
 * request code shows the denial message and stops further automatic requests.
 */
package app.navigation

import androidx.appcompat.app.AppCompatActivity
import app.core.ErrorReporter
import app.core2.PermissionHelper
import app.core2.PreferenceStore

abstract class PermissionResumeActivity : AppCompatActivity() {

    /**
     * Once true, it stays true for this activity instance, so later resumes no longer request
     * permissions.
     */
    private var permissionRequested = false

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Ignores empty results, which arrive when a request is interrupted, as well as any other
        // request code.
        if (permissions.isNotEmpty() && requestCode == ErrorReporter.permissionRequestCode()) {
            val permittedDenied = !PermissionHelper.allGranted(permissions, grantResults)
            if (permittedDenied) {
                permissionRequested = true
                ErrorReporter.showPermissionDenied(this)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (permissionRequested) return
        val intent = intent
        if (intent != null && intent.action == "com.valsalia.apps.mydoro.senior.intent.action.SUW") return
        ErrorReporter.requestMissingPermissions(this, PreferenceStore.getInstance(this).permissions)
    }

}
