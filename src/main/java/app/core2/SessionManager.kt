/*
 * Keeps the signed-in session in one private SharedPreferences file: tokens, email, phone, sign-in
 * and onboarding flags, database version, device model and an FCM instance id. Subclasses supply
 * the permissions they require and may override the database version, session clearing and
 * sign-out. Sign-out reads the instance id before clearing it, then unregisters and deletes the
 * FCM token in the background, clears the local database on an IO thread, cancels notifications
 * and notifies listeners. The user id comes from decoding the stored access token's JWT payload.
 */
package app.core2

import android.Manifest
import android.annotation.SuppressLint
import android.app.NotificationManager
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Build
import android.util.Base64
import app.api.Api
import app.core.AppSingletonComponent
import app.core.report
import app.core2.AppLogger.logInfo
import app.core.toDeviceModelName as sanitize
import app.platform.isNotAndroid
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.schedulers.Schedulers
import com.valsalia.apps.mydoro.BaseApplication
import com.valsalia.apps.mydoro.api.models.FcmToken
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import org.json.JSONObject
import java.util.UUID

abstract class SessionManager(private val context: Context) {
    /**
     * Appended after the manifest-derived permissions in getMissingPermissions.
     */
    abstract val requiredPermissions: Array<String>

    protected val prefs: SharedPreferences = context.getSharedPreferences("com.valsalia.apps.mydoro.senior.prefs", Context.MODE_PRIVATE)

    /**
     * Built once at construction from the manifest's requested permissions, dropping ones the
     * running API level lacks; e.g. on API 27 full-screen intent and foreground service are
     * dropped while phone-call answering and phone numbers stay. Location and contacts entries are
     * always dropped.
     */
    val permissions: Array<String> = run {
        val basePermissions = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions.toMutableList()
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            basePermissions.remove(Manifest.permission.USE_FULL_SCREEN_INTENT)
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            basePermissions.remove(Manifest.permission.FOREGROUND_SERVICE)
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            basePermissions.remove(Manifest.permission.ANSWER_PHONE_CALLS)
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            basePermissions.remove(Manifest.permission.READ_PHONE_NUMBERS)
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            basePermissions.remove(Manifest.permission.SCHEDULE_EXACT_ALARM)
        }
        basePermissions.remove(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        basePermissions.remove(Manifest.permission.ACCESS_COARSE_LOCATION)
        basePermissions.remove(Manifest.permission.ACCESS_FINE_LOCATION)
        basePermissions.remove(Manifest.permission.READ_CONTACTS)
        basePermissions.toTypedArray()
    }

    /**
     * Reads an empty string when no token is stored; assignment goes through setAccessToken, which
     * writes synchronously.
     */
    var accessToken: String
        get() = prefs.getString("access_token", "").orEmpty()
        /**
         * The JvmName avoids a JVM signature clash with the explicit setAccessToken(String)
         * method; email and refresh token do the same.
         */
        @JvmName("putAccessToken") set(value) = setAccessToken(value)

    val deviceModel: String?
        get() = prefs.getString("current_senior_device_model", "")

    var email: String?
        get() = prefs.getString("email", "")
        @JvmName("putEmail") set(value) = setEmail(value)

    val hasSmartPhone: Boolean
        get() = prefs.getBoolean("senior_has_smart_phone", false)

    /**
     * Defaults to 1 until setDbVersion has stored a value.
     */
    open val dbVersion: Int
        get() = prefs.getInt("current_db_version", 1)

    val isOnboardingCompleted: Boolean
        get() = prefs.getBoolean("onboarding_completed", false)

    val isSignedIn: Boolean
        get() = prefs.getBoolean("signed_in", false)

    val phone: String
        get() = prefs.getString("phone", "").orEmpty()

    var refreshToken: String
        get() = prefs.getString("refresh_token", "").orEmpty()
        @JvmName("putRefreshToken") set(value) = setRefreshToken(value)

    /**
     * Onboarding, database version, device model and smart-phone flags are not removed, so they
     * survive sign-out.
     */
    open fun clearSession() {
        prefs.edit()
            .remove("email")
            .remove("phone")
            .remove("signed_in")
            .remove("current_senior")
            .remove("instance_id")
            .remove("access_token")
            .remove("refresh_token")
            .apply()
    }

    open fun setDbVersion(value: Int) {
        prefs.edit().putInt("current_db_version", value).apply()
    }

    fun setDeviceModel(value: String?) {
        prefs.edit().putString("current_senior_device_model", value).apply()
    }

    fun setEmail(value: String?) {
        prefs.edit().putString("email", value).apply()
    }

    fun setOnboardingCompleted(value: Boolean) {
        prefs.edit().putBoolean("onboarding_completed", value).apply()
    }

    fun setPhone(value: String) {
        prefs.edit().putString("phone", value).apply()
    }

    fun setSignedIn(value: Boolean) {
        prefs.edit().putBoolean("signed_in", value).apply()
    }

    open fun signOut() {
        // Must be read before clearSession, which removes "instance_id" and would leave nothing to
        // unregister.
        val instanceId = prefs.getString("instance_id", null)

        clearSession()

        if (isNotAndroid()) {
            // The server-side unregister is attempted only when an instance id had been stored.
            instanceId?.let {
                Api.service
                    .deleteFcmToken(it)
                    .subscribe(
                        {
                            logUnregisterSuccess()
                        },
                        {
                            logUnregisterError(it)
                        },
                    )
            }

            // Both FCM calls and the database clear run asynchronously, so signOut returns, and
            // logout listeners are notified, before they finish.
            Completable.fromCallable {
                fetchFcmToken()
            }
                .subscribeOn(Schedulers.io())
                .subscribe({
                    logClearTokenSuccess()
                }, {
                    logClearTokenError(it)
                })
        }

        Completable.fromAction {
            clearLocalData()
        }
            .subscribeOn(Schedulers.io())
            .subscribe({
                logClearDatabaseSuccess()
            }, {
                logClearDatabaseError(it)
            })

        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.cancelAll()

        AppSingletonComponent.logoutNotifier.notifyLogout()
    }

    /**
     * commit writes to disk before returning, unlike the apply calls elsewhere; its success flag
     * is ignored.
     */
    @SuppressLint("ApplySharedPref")
    fun setAccessToken(value: String) {
        prefs.edit().putString("access_token", value).commit()
    }

    @SuppressLint("ApplySharedPref")
    fun setRefreshToken(value: String) {
        prefs.edit().putString("refresh_token", value).commit()
    }

    /**
     * The instance id is read or created when this method is called, not when the Completable is
     * subscribed; success is logged only on completion.
     */
    fun registerFcmToken(fcmTokenString: String): Completable =
        Api.service.registerFcmToken(
            FcmToken(
                instanceId = getOrCreateInstanceId(),
                deviceName = Build.MODEL.sanitize(),
                deviceType = "android",
                token = fcmTokenString,
                locale = context.resources.configuration.locale.toString(),
            ),
        )
            .doOnComplete {
                logRegisterSuccess()
            }

    /**
     * Returns the JWT "sub" claim, e.g. 42 for payload {"sub": 42}, or -1 when no access token is
     * stored.
     */
    fun getUserId(): Int =
        decodeJwtPayload(accessToken)?.getInt("sub") ?: -1

    /**
     * Returns the manifest-derived list followed by requiredPermissions, with no check of what is
     * already granted.
     */
    fun getMissingPermissions(): Array<String> =
        permissions + requiredPermissions

    /**
     * Adapts Firebase's token Task to a Single; the result is delivered through onFcmTokenTask.
     */
    fun observeFcmToken(): Single<String> =
        Single.create<String> { emitter ->
            FirebaseMessaging.getInstance()
                .token
                .addOnCompleteListener {
                    onFcmTokenTask(emitter, it)
                }
        }

    /**
     * A UUID is generated the first time and reused afterwards; clearSession removes it, so the
     * next session gets a new one.
     */
    private fun getOrCreateInstanceId(): String {
        val key = "instance_id"
        val storedId = prefs.getString(key, null)

        if (storedId != null) {
            return storedId
        }

        val newId = UUID.randomUUID().toString()

        prefs
            .edit()
            .putString(key, newId)
            .apply()

        return newId
    }

    /**
     * Only the middle, payload segment is decoded; an empty token yields null instead of parsing.
     */
    private fun decodeJwtPayload(jwt: String): JSONObject? {
        if (jwt.isEmpty()) {
            return null
        }

        val parts = jwt.split(".")
        val payload = parts[1]
        // Base64.URL_SAFE matches the URL-safe JWT alphabet.
        val decodedBytes = Base64.decode(payload, Base64.URL_SAFE)
        val decodedString = String(decodedBytes, Charsets.UTF_8)

        return JSONObject(decodedString)
    }

    companion object {
        /**
         * Runs on an IO thread from signOut; empties the user, invitation and contact tables.
         */
        private fun clearLocalData() {
            BaseApplication.database.userDao().deleteAll()
            BaseApplication.database.invitationDao().deleteAll()
            BaseApplication.database.contactDao().clear()
        }

        /**
         * Calls deleteToken and returns its Task without waiting for it to finish.
         */
        private fun fetchFcmToken(): Task<Void> =
            FirebaseMessaging.getInstance().deleteToken()

        private fun logClearDatabaseError(it: Throwable) {
            report(it, "Could not clear database.")
        }

        private fun logClearDatabaseSuccess() {
            logInfo("Successfully cleared database.")
        }

        private fun logClearTokenError(it: Throwable) {
            report(it, "Could not clear FCM token.")
        }

        private fun logClearTokenSuccess() {
            logInfo("Successfully cleared FCM token.")
        }

        private fun logUnregisterError(it: Throwable) {
            report(it, "Could not unregister FCM token")
        }

        private fun logUnregisterSuccess() {
            logInfo("Successfully unregistered FCM token.")
        }

        private fun logRegisterSuccess() {
            logInfo("Registered FCM token.")
        }

        private fun onFcmTokenTask(emitter: SingleEmitter<String>, task: Task<String>) {
            if (task.isSuccessful) {
                emitter.onSuccess(task.result)
            } else {
                // A failed Task with no exception still errors the Single, using a generic
                // exception.
                emitter.onError(task.exception ?: Exception("Unable to get FCM token, no exception!"))
            }
        }
    }
}
