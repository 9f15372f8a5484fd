/*
 * Gathers app-wide helpers: Logcat logging under a shared default tag, exception reporting that
 * logs first and may forward to Crashlytics, runtime permission checks and requests, a reflective
 * system property read used to name devices, and small TextView, string and HTML conversions. Most
 * logic lives in extension functions, and the top-level functions and the ErrorReporter object
 * only forward to them. A permission request and its result callback share defaultRequestCode
 * unless the caller passes another code.
 */
package app.core

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.text.Html
import android.text.Spanned
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import app.core2.AppLogger
import app.platform.isNotAndroid
import com.valsalia.apps.mydoro.custom.EnhancedDialog
import com.valsalia.apps.mydoro.senior.R
import com.google.firebase.crashlytics.FirebaseCrashlytics
import permissions.PermissionRequester
import android.util.Log
import java.util.Locale

/**
 * Only a lowercase first character is changed, through titlecase, which may yield more than one
 * char; "abc" becomes "Abc", while "" and "Abc" come back unchanged.
 */
fun String.capitalizeFirst(): String =
    if (isEmpty()) this else (if (this[0].isLowerCase()) this[0].titlecase(Locale.getDefault()) else this[0].toString()) + this.substring(1)

fun String.logDebug(tag: String = "log_tag_app") {
    Log.d(tag, this)
}
fun String.logInfo(tag: String) {
    Log.i(tag, this)
}
/**
 * Top-level form for callers without a receiver; it always uses the default tag.
 */
fun logDebug(message: String) = message.logDebug()

/**
 * The tel: URI is built from the text at click time, so later text changes are what gets dialed,
 * and ACTION_DIAL only fills the dialer. Passing false installs a no-op listener that replaces any
 * earlier one.
 */
fun TextView.dialPhoneNumberOnClick(enable: Boolean = true) {
    if (enable) setOnClickListener {
        val intent = Intent(Intent.ACTION_DIAL).apply {
            data = "tel:${text}".toUri()
        }
        ContextCompat.startActivity(context, intent, null)
    } else setOnClickListener { }
}

@get:SuppressLint("PrivateApi")
val productDevice: String?
    get() {
        // Calls the hidden SystemProperties.get through reflection on every read, with no caching;
        // any failure is logged and yields null.
        var result: String? = null
        try {
            // Obtain the value of the "ro.ckt.product.device" property
            val clazz = Class.forName("android.os.SystemProperties")
            val method = clazz.getMethod("get", String::class.java)
            result = method.invoke(clazz, "ro.ckt.product.device").toString()

        } catch (ignore: Exception) {
            AppLogger.logError("Could not access product device property")
        }
        return result
    }

val defaultRequestCode: Int get() = 123

fun TextView.getTextString() = this.text?.toString() ?: ""
fun TextView.getTrimmedText(): String = this.text?.trim()?.toString() ?: ""


/**
 * Checks for permissions and requests them if they are not yet granted.
 *
 * @param permissions The list of permission strings to check
 * @param requestCode Optional request code for permission callback
 * @return true if any permissions still need to be requested, false if all are already granted
 */
fun AppCompatActivity.requestMissingPermissions(
    permissions: Array<String>,
    requestCode: Int = defaultRequestCode
): Boolean {
    // For example, if CAMERA is granted and RECORD_AUDIO is not, only RECORD_AUDIO is requested
    // and true is returned; an empty input requests nothing and returns false.
    val ungrantedPermissions = permissions.filter { !isPermissionGranted(it) }.toTypedArray()

    if (ungrantedPermissions.isNotEmpty()) {
        PermissionRequester.requestPermissions(this, ungrantedPermissions, requestCode)
    }
    return ungrantedPermissions.isNotEmpty()
}

fun Context.isPermissionGranted(permission: String): Boolean =
    ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED


fun Throwable.logThrowable(message: String = "", tag: String = "log_tag_app") {
    Log.e(tag, message, this)
}

fun Throwable.logThrowableWithPrefix(prefixMessage : String, tag: String) {
    Log.e(tag, prefixMessage + this.message, this)
}
fun logThrowableWithPrefix(throwable: Throwable) = throwable.logThrowableWithPrefix("", "log_tag_app")
fun Throwable.logError(message: String) = logThrowable(message)

fun Throwable.recordException(message: String = "", tag: String = "log_tag_app") {
    this.logThrowable(message, tag)
    // Crashlytics receives the throwable only when isNotAndroid() returns true; the Logcat entry
    // above is written in every case.
    if (isNotAndroid()) {
        FirebaseCrashlytics.getInstance().recordException(this)
    }
}

fun AppCompatActivity.showPermissionSettingsDialog() {
    val enhancedDialog = EnhancedDialog(this)
    // The lambda opens the system details screen for this app's package and then finishes the
    // activity.
    enhancedDialog.showMessage(
        getString(R.string.info_text_app_needs_all_permissions)
    ) {
        val intent = Intent().apply {
            action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            data = Uri.fromParts("package", this@showPermissionSettingsDialog.packageName, null)
        }
        startActivity(intent)
        finish()
    }
}

/**
 * Converts a device model code to a human-readable marketing name
 * @receiver The device model code (e.g., "DFB-0280")
 * @return The user-friendly device name
 */
fun String.toDeviceModelName(): String {
    // Known codes map to fixed names. The two DSB codes use the system property and fall back to
    // the code itself when the read gave null, so "DSB-0220" then stays "DSB-0220".
    return when (this) {
        "DFB-0280" -> "Acme 7010/7011"
        "DFC-0270" -> "Acme 7030/7031"
        "DSB-0220", "DSB-0230" -> productDevice ?: this
        else -> this // Return raw device model for unknown devices
    }
}

@Suppress("DEPRECATION")
fun String.htmlToSpanned(): Spanned =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
        Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY)
    else
        Html.fromHtml(this)

/** Overload for callers that pass the context as an argument. */
@JvmName("isPermissionGrantedIn")
fun isPermissionGranted(context: Context, permission: String) = context.isPermissionGranted(permission)

fun report(throwable: Throwable, message: String = "") = throwable.recordException(message)
/**
 * The JvmName is required because this extension and the top-level report above would both compile
 * to a static report(Throwable, String) and clash on the JVM. The isPermissionGrantedIn name above
 * exists for the same reason.
 */
@JvmName("reportThrowable")
fun Throwable.report(message: String = "") = recordException(message)
fun Throwable.reportError(message: String = "") = recordException(message)

/**
 * The helpers above as callers name them on one object: logging goes to android.util.Log, reports
 * also to Crashlytics.
 */
object ErrorReporter {
    fun log(message: String, tag: String = "log_tag_app") = message.logDebug(tag)
    fun logMessage(message: String, tag: String = "log_tag_app") = log(message, tag)
    fun logThrowable(throwable: Throwable, message: String = "") = throwable.logThrowable(message)
    fun logException(throwable: Throwable, message: String, tag: String = "log_tag_app") = throwable.logThrowable(message, tag)
    fun logError(throwable: Throwable, message: String) = throwable.logThrowable(message)
    fun report(throwable: Throwable, message: String = "", tag: String = "log_tag_app") = throwable.recordException(message, tag)
    fun reportException(throwable: Throwable, message: String, tag: String) = report(throwable, message, tag)
    fun reportError(throwable: Throwable) = report(throwable)
    fun recordException(throwable: Throwable, message: String) = throwable.recordException(message)
    // Unlike report, this writes to the Crashlytics log with no isNotAndroid check, in addition to
    // Logcat.
    fun reportMessage(message: String) {
        log(message)
        FirebaseCrashlytics.getInstance().log(message)
    }
    // Joins the name and detail with a colon, so ("sync", "start") sends "sync: start".
    fun leaveBreadcrumb(name: String, detail: String) = reportMessage("$name: $detail")

    /** Sends the crash reports that earlier runs left behind. */
    fun register(context: Context) {
        // The context argument is unused; sending relies only on the Crashlytics singleton.
        FirebaseCrashlytics.getInstance().sendUnsentReports()
    }

    fun normalizeModel(model: String) = model.toDeviceModelName()
    fun fromHtml(html: String) = html.htmlToSpanned()
    fun isPermissionGranted(context: Context, permission: String) = context.isPermissionGranted(permission)
    fun hasPermission(context: Context, permission: String) = context.isPermissionGranted(permission)
    // Always uses defaultRequestCode, the same value permissionRequestCode returns for matching
    // the result callback.
    fun requestMissingPermissions(activity: AppCompatActivity, permissions: Array<String>) = activity.requestMissingPermissions(permissions)
    fun permissionRequestCode() = defaultRequestCode
    fun showPermissionDenied(activity: AppCompatActivity) = activity.showPermissionSettingsDialog()
}
