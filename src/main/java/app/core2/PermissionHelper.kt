/*
 * Checks location and runtime permission state and shows a dialog before asking for background
 * location. isPermanentlyDenied keeps a per-permission flag in private shared preferences and
 * compares it with the current rationale state, so it only behaves as intended when called after
 * each request result. allGranted uses the permission list in PreferenceStore to decide which
 * denials count.
 */
package app.core2

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.valsalia.apps.mydoro.BaseApplication
import com.valsalia.apps.mydoro.senior.R
import permissions.PermissionChecks

object PermissionHelper {

    fun hasBackgroundLocation(context: Context): Boolean {
        // Android Q added a separate background permission; on earlier versions coarse location
        // alone is checked, so API 28 checks ACCESS_COARSE_LOCATION.
        val permission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Manifest.permission.ACCESS_BACKGROUND_LOCATION
        } else {
            Manifest.permission.ACCESS_COARSE_LOCATION
        }
        return PermissionChecks.hasPermission(context, permission)
    }

    /**
     * On a first denial the rationale shows, so true is stored and false returned. After a later
     * denial with rationale now false, the stored true makes it return true. The flag is only
     * rewritten while not permanently denied, so true persists until the rationale shows again.
     */
    fun isPermanentlyDenied(activity: Activity, permission: String): Boolean {
        val prefs = activity.getSharedPreferences("permissions_permanently_denied_prefs", Context.MODE_PRIVATE)
        val rationaleNow = activity.shouldShowRequestPermissionRationale(permission)

        val wasPermanentlyDenied = prefs.getBoolean(permission, false)
        val permanentlyDenied = wasPermanentlyDenied && !rationaleNow

        if (!permanentlyDenied) {
            prefs.edit().putBoolean(permission, rationaleNow).apply()
        }

        return permanentlyDenied
    }

    /**
     * True when no listed permission was denied; unlisted denials and empty arrays give true. Each
     * grantResults index is used to read permissions, so both arrays must be the same length.
     */
    fun allGranted(permissions: Array<out String>, grantResults: IntArray): Boolean {
        // Only denials of permissions listed in the preference store count
        return grantResults.filterIndexed { index, result ->
            val isListed = PreferenceStore.getInstance(BaseApplication.appContext).permissions
                .contains(permissions[index])
            isListed && result != PERMISSION_GRANTED
        }.isEmpty()
    }

    fun showBackgroundLocationRationale(activity: Activity, postAction: () -> Unit) {
        val permission = Manifest.permission.ACCESS_BACKGROUND_LOCATION
        val dialog = AlertDialog.Builder(activity)
            .setTitle(activity.getString(R.string.bg_location_permission_request_title))
            .setMessage(activity.getString(R.string.bg_location_permission_request_text,
                activity.packageManager.backgroundPermissionOptionLabel))
            .setPositiveButton(R.string.yes) { _, _ ->
                // 8433: request code of the background location request
                ActivityCompat.requestPermissions(activity, arrayOf(permission), 8433)
            }
            .setNegativeButton(R.string.no) { dialog, _ ->
                dialog.dismiss()
                // Only the negative button runs postAction; the positive button does not call it
                // here.
                postAction()
            }
            .show()
        // getButton needs a shown dialog, so the colors are applied after show().
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(activity, R.color.primary))
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(activity, R.color.primary))
    }
}
