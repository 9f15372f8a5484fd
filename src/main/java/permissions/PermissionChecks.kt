package permissions

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

object PermissionChecks {
    /**
     * True only for PERMISSION_GRANTED; a denied permission, or one never requested, gives false.
     */
    fun hasPermission(context: Context, permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
}

/** Asks the system for permissions; the answer comes back to the activity's onRequestPermissionsResult. */
object PermissionRequester {
    /**
     * Returns at once; the result arrives later, matched by requestCode.
     */
    fun requestPermissions(activity: Activity, permissions: Array<String>, requestCode: Int) =
        ActivityCompat.requestPermissions(activity, permissions, requestCode)
}
