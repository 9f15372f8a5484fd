/*
 * Keeps the app's session and feature flags in SharedPreferences on top of SessionManager,
 * exposing each flag as a property whose getter reads and setter applies the stored key, with
 * false, "" or -1 when the key is absent. One instance per process is built through the
 * companion's get from the application context. Setting isResponseActive also notifies registered
 * BooleanCallback listeners, and the assistance-button flag is written only through
 * updateAssistanceButton so each change is logged to analytics. signOut and clearSession extend
 * the base teardown, and the closing block re-exposes the properties under the method-style names
 * callers use.
 */
package app.core2

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import androidx.preference.PreferenceManager
import app.alarm.AlarmReceiver
import app.auth.Bootstrapper
import app.data.DataManager
import com.valsalia.apps.mydoro.BaseApplication
import com.valsalia.apps.mydoro.senior.R
import com.google.firebase.analytics.FirebaseAnalytics

class PreferenceStore private constructor(private val appContext: Context) : SessionManager(appContext) {
    /**
     * Told only when isResponseActive is assigned through this object; the key removal in
     * clearSession notifies no one.
     */
    private val listeners = mutableListOf<BooleanCallback>()

    /**
     * Private so that the only writer is updateAssistanceButton, which logs each change before
     * storing it.
     */
    private var isAssistanceButtonOn: Boolean
        get() = prefs.getBoolean("assistance_button_on", false)
        set(value) = prefs.edit().putBoolean("assistance_button_on", value).apply()

    var isDoNotDisturbEnabled: Boolean
        get() = prefs.getBoolean("do_not_disturb_is_enabled", false)
        set(value) = prefs.edit().putBoolean("do_not_disturb_is_enabled", value).apply()

    var isDontPromptAssButtConfig: Boolean
        get() = prefs.getBoolean("dont_prompt_ass_butt_config", false)
        set(value) = prefs.edit().putBoolean("dont_prompt_ass_butt_config", value).apply()

    /**
     * Written here but not read by any member of this class.
     */
    fun setFirstTimeSync(value: Boolean) {
        prefs.edit().putBoolean("first_time_sync", value).apply()
    }

    var hasAtLeastOneRelative: Boolean
        get() = prefs.getBoolean("has_at_least_one_relative", false)
        set(value) = prefs.edit().putBoolean("has_at_least_one_relative", value).apply()

    var isAssistanceButtonPrompted: Boolean
        get() = prefs.getBoolean("assistance_button_prompted", false)
        set(value) = prefs.edit().putBoolean("assistance_button_prompted", value).apply()

    var isCallerIdPrompted: Boolean
        get() = prefs.getBoolean("caller_id_prompted", false)
        set(value) = prefs.edit().putBoolean("caller_id_prompted", value).apply()

    var hasDeclinedAssButtConfig: Boolean
        get() = prefs.getBoolean("has_declined_ass_butt_config", false)
        set(value) = prefs.edit().putBoolean("has_declined_ass_butt_config", value).apply()

    var isFirstSettingsPost: Boolean
        get() = prefs.getBoolean("first_settings_post", false)
        set(value) = prefs.edit().putBoolean("first_settings_post", value).apply()

    var isFirstStatusPost: Boolean
        get() = prefs.getBoolean("first_status_post", false)
        set(value) = prefs.edit().putBoolean("first_status_post", value).apply()

    var hasPressedConfigure: Boolean
        get() = prefs.getBoolean("has_pressed_configure", false)
        set(value) = prefs.edit().putBoolean("has_pressed_configure", value).apply()

    var isFirstSettingsSetup: Boolean
        get() = prefs.getBoolean("first_settings_setup", false)
        set(value) = prefs.edit().putBoolean("first_settings_setup", value).apply()

    /**
     * Reads as "" when nothing has been stored.
     */
    var previousRingerModeValue: String
        get() = prefs.getString("previous_ringer_mode_value", "") ?: ""
        set(value) = prefs.edit().putString("previous_ringer_mode_value", value).apply()

    /**
     * Reads as -1 until a version code has been stored.
     */
    var registeredVersionCode: Int
        get() = prefs.getInt("registered_version_code", -1)
        set(value) {
            prefs.edit().putInt("registered_version_code", value).apply()
        }

    var isResponseActive: Boolean
        get() = prefs.getBoolean("response_active", false)
        set(value) {
            prefs.edit().putBoolean("response_active", value).apply()
            for (l in listeners) {
                l.onResult(value)
            }
        }

    var responseCallNumber: String
        get() = prefs.getString("response_call_number", "") ?: ""
        set(value) = prefs.edit().putString("response_call_number", value).apply()

    var responseSmsNumber: String
        get() = prefs.getString("response_sms_number", "") ?: ""
        set(value) = prefs.edit().putString("response_sms_number", value).apply()

    /**
     * The location and contacts permissions, built as a new array on each read.
     */
    override val requiredPermissions: Array<String>
        get() = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_CONTACTS)

    /**
     * Order matters: the base sign-out runs first, then the bootstrapper is reattached if one
     * exists, then 0 is passed to AlarmReceiver.update, session cleanup runs and the DataManager
     * is reset.
     */
    override fun signOut() {
        super.signOut()

        if (Bootstrapper.instance != null) {
            Bootstrapper.instance!!.attach(appContext)
        }

        AlarmReceiver.update(appContext, 0)
        SessionCleanup.perform(appContext)
        DataManager.getInstance().reset()
    }

    override fun clearSession() {
        super.clearSession()
        // Removes four keys beyond the base session data, so afterwards deviceKey reads "" and
        // isResponseActive false; flags such as do-not-disturb and the caller-id prompt are kept.
        prefs.edit().remove("first_settings_post").remove("device_key").remove("response_active").remove("assistance_button_prompted").apply()
    }

    /**
     * Duplicates are detected with equals and rejected with an exception rather than ignored.
     */
    fun addListener(listener: BooleanCallback) {
        if (listeners.contains(listener)) {
            throw IllegalArgumentException("Listener already added.")
        }

        listeners.add(listener)
    }

    fun removeListener(listener: BooleanCallback) {
        listeners.remove(listener)
    }

    /**
     * Reads the default shared preferences of the settings screen, not prefs, using the key and
     * default value defined in resources.
     */
    val isAssistanceButtonSwitchOn: Boolean
        get() {
            val pref = PreferenceManager.getDefaultSharedPreferences(BaseApplication.appContext)
            val context = BaseApplication.appContext
            val key = context.resources.getString(R.string.key_assist_btn_switch)
            val defValue = context.resources.getBoolean(R.bool.assist_btn_switch_default_value)
            return pref.getBoolean(key, defValue)
        }

    var deviceKey: String
        get() = prefs.getString("device_key", "") ?: ""
        set(key) = prefs.edit().putString("device_key", key).apply()

    /**
     * Stored under an upper-case key, unlike the other entries.
     */
    var deviceModel2: String
        get() = prefs.getString("DEVICE_MODEL", "") ?: ""
        set(model) = prefs.edit().putString("DEVICE_MODEL", model).apply()

    val seniorId: Int
        get() = userId

    fun onRegisteredVersionChanged(version: Int) {
        // Nothing to do here.
    }

    /**
     * Logs and stores only when the key has never been written or the value differs: with true
     * stored, passing true does nothing, while passing false logs the OFF event and stores false.
     * The very first call always logs, even for false.
     */
    fun updateAssistanceButton(context: Context, value: Boolean) {
        val fa = FirebaseAnalytics.getInstance(context)
        if (!prefs.contains("assistance_button_on") || value != isAssistanceButtonOn) {
            if (value) {
                fa.logEvent("Assistance_button_ON", null)
            } else {
                fa.logEvent("Assistance_button_OFF", null)
            }
            isAssistanceButtonOn = value
        }
    }

    // The names and call forms (getX()/setX() on properties, properties for functions) that callers
    // use for the members above; @JvmName keeps each apart from the property accessor it mirrors.
    @JvmName("accessTokenOf") fun getAccessToken() = accessToken
    @JvmName("emailOf") fun getEmail() = email
    @JvmName("phoneOf") fun getPhone() = phone
    @JvmName("refreshTokenOf") fun getRefreshToken() = refreshToken
    @JvmName("dbVersionOf") fun getDbVersion() = dbVersion
    @JvmName("signedInNow") fun isSignedIn() = isSignedIn
    fun isLoggedIn() = isSignedIn
    /**
     * userId, relativeId, userRelativeId and getFcmSessionId all return the same base-class
     * getUserId() value.
     */
    @get:JvmName("userIdValue") val userId get() = getUserId()
    val relativeId get() = getUserId()
    val userRelativeId get() = getUserId()
    fun getFcmSessionId() = getUserId()
    @get:JvmName("missingPermissionsValue") val missingPermissions get() = getMissingPermissions()
    @JvmName("deviceKeyOf") fun getDeviceKey() = deviceKey
    @JvmName("putDeviceKey") fun setDeviceKey(key: String) { deviceKey = key }
    @JvmName("deviceModel2Of") fun getDeviceModel2() = deviceModel2
    @JvmName("putDeviceModel2") fun setDeviceModel2(model: String) { deviceModel2 = model }
    @JvmName("registeredVersionCodeOf") fun getRegisteredVersionCode() = registeredVersionCode
    @JvmName("putRegisteredVersionCode") fun setRegisteredVersionCode(value: Int) { registeredVersionCode = value }
    fun getResponseActive() = isResponseActive
    @JvmName("responseActiveNow") fun isResponseActive() = isResponseActive
    @JvmName("putResponseActive") fun setResponseActive(value: Boolean) { isResponseActive = value }
    @JvmName("responseCallNumberOf") fun getResponseCallNumber() = responseCallNumber
    @JvmName("responseSmsNumberOf") fun getResponseSmsNumber() = responseSmsNumber
    @JvmName("putDoNotDisturbEnabled") fun setDoNotDisturbEnabled(value: Boolean) { isDoNotDisturbEnabled = value }
    @JvmName("dontPromptAssButtConfigNow") fun isDontPromptAssButtConfig() = isDontPromptAssButtConfig
    @JvmName("putDontPromptAssButtConfig") fun setDontPromptAssButtConfig(value: Boolean) { isDontPromptAssButtConfig = value }
    fun hasDeclinedAssButtConfig() = hasDeclinedAssButtConfig
    @JvmName("putHasDeclinedAssButtConfig") fun setHasDeclinedAssButtConfig(value: Boolean) { hasDeclinedAssButtConfig = value }
    fun hasPressedConfigure() = hasPressedConfigure
    @JvmName("putHasPressedConfigure") fun setHasPressedConfigure(value: Boolean) { hasPressedConfigure = value }
    @JvmName("firstSettingsPostNow") fun isFirstSettingsPost() = isFirstSettingsPost
    @JvmName("putFirstSettingsPost") fun setFirstSettingsPost(value: Boolean) { isFirstSettingsPost = value }
    @JvmName("firstStatusPostNow") fun isFirstStatusPost() = isFirstStatusPost
    @JvmName("putFirstStatusPost") fun setFirstStatusPost(value: Boolean) { isFirstStatusPost = value }
    @JvmName("firstSettingsSetupNow") fun isFirstSettingsSetup() = isFirstSettingsSetup
    @JvmName("assistanceButtonSwitchOnNow") fun isAssistanceButtonSwitchOn() = isAssistanceButtonSwitchOn
    /**
     * Goes through updateAssistanceButton, so the analytics event and change check apply here too.
     */
    fun setAssistButtonEnabled(context: Context, value: Boolean) = updateAssistanceButton(context, value)
    @JvmName("phoneNumberOf") fun getPhoneNumber() = phone
    @JvmName("putPreviousRingerModeValue") fun setPreviousRingerModeValue(value: String) { previousRingerModeValue = value }
    @JvmName("assistanceButtonPromptedNow") fun isAssistanceButtonPrompted() = isAssistanceButtonPrompted
    @JvmName("putAssistanceButtonPrompted") fun setAssistanceButtonPrompted(value: Boolean) { isAssistanceButtonPrompted = value }
    @JvmName("callerIdPromptedNow") fun isCallerIdPrompted() = isCallerIdPrompted
    @JvmName("putCallerIdPrompted") fun setCallerIdPrompted(value: Boolean) { isCallerIdPrompted = value }

    /** An alarm can only be sent from a signed-in phone; until then a press prompts to configure. */
    fun isAssistanceButtonConfigured() = isSignedIn

    /** With the Response service active the alarm centre owns the button, so its switch is locked. */
    fun isAssistButtonRestricted() = isResponseActive

    /** Whether the phone's assistance-button configuration service is installed. */
    fun hasAssistanceService() = appContext.packageManager.resolveService(
        Intent().setClassName("com.valsalia.app.assistancebutton", "com.valsalia.app.assistancebutton.ConfigurationService"), 0
    ) != null

    /** The phone's language, as it is sent with the FCM token. */
    fun getLanguage(): String = appContext.resources.configuration.locale.toString()

    companion object {
        // Same as get, for callers that use the getInstance name.
        fun getInstance(context: Context) = get(context)

        @SuppressLint("StaticFieldLeak")
        @Volatile private var instance: PreferenceStore? = null

        // Double-checked locking: the lock is taken only while no instance exists, and the context
        // given on that first call is the one kept; contexts passed later are ignored.
        operator fun get(context: Context): PreferenceStore {
            return instance ?: synchronized(this) {
                instance ?: PreferenceStore(context.applicationContext).also { instance = it }
            }
        }
    }
}
