/*
 * Runs an assistance-button alarm as a foreground service and reports its progress to registered
 * listeners. A start intent claims the shared active flag, shows a countdown notification and runs
 * a five-second countdown on an IO coroutine, playing a tone and notifying listeners at each tick.
 * After the countdown it either sends an SMS and places a call or posts the alarm to the API. If
 * the API call fails, it texts responders from the local database and then calls the first admin.
 * The lateinit scopes, builder and preferences are set in onCreate, so onCreate must run before
 * any other method. lastLocation, disposable and soundPool are shared between the countdown, the
 * send path and the cleanup path.
 */
package app.location

import android.Manifest
import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.location.Location
import android.location.LocationManager
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.SoundPool
import android.net.Uri
import android.os.Binder
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.telephony.PhoneStateListener
import android.telephony.SmsManager
import android.telephony.TelephonyManager
import androidx.annotation.RawRes
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.preference.PreferenceManager
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.valsalia.apps.mydoro.ResponseApp
import com.valsalia.apps.mydoro.senior.R
import com.valsalia.apps.mydoro.api.models.AlarmBody
import com.valsalia.apps.mydoro.api.models.FcmAlertData
import com.valsalia.apps.mydoro.assistancebutton.AlarmActivity
import com.valsalia.apps.mydoro.assistancebutton.AlarmService
import com.valsalia.apps.mydoro.assistancebutton.UpdateAlarmLocationWorker
import com.valsalia.apps.mydoro.BaseApplication
import app.api.ApiClient
import com.valsalia.apps.mydoro.LauncherActivity
import app.core.ErrorReporter
import app.core2.AppLogger
import app.core2.PreferenceStore
import app.core2.PowerUtil
import app.entity.User2
import app.geo.LocationHelper
import app.settings.SettingsSync
import app.signal.AlarmSignal
import app.time.TimeFormatter
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import java.util.Date
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean

open class BaseAlarmService : Service() {

    companion object {
        /**
         * Process-wide flag, claimed by compareAndSet in onStartCommand so that a second start
         * does not restart a running alarm. It is cleared in stopAlarm and onDestroy.
         */
        private val alarmActive = AtomicBoolean(false)
        /**
         * Set to true when an alarm starts; nothing in this class ever sets it back to false.
         */
        private val alarmStarted = AtomicBoolean(false)
        /**
         * These accessors return the live AtomicBoolean objects, not copies, so callers can read
         * and change the same flags the service uses.
         */
        fun getAlarmStartedFlag() = alarmStarted
        fun getAlarmActiveFlag() = alarmActive
        val startedFlag get() = alarmStarted
        val activeFlag get() = alarmActive
        /** An alarm is running from its start until it stops: the button's broadcast is ignored meanwhile. */
        fun alarmRunningFlag() = alarmActive
    }

    /**
     * Read from the default shared preferences in onCreate. It picks the tone and decides whether
     * the sound pool is released after a tone plays.
     */
    private lateinit var signalType: String
    private var phoneStateListener: PhoneStateListener? = null
    private var alarmJob: Job? = null
    private lateinit var ioScope: CoroutineScope
    private lateinit var mainScope: CoroutineScope
    private var soundPool: SoundPool? = null
    /**
     * Stays 0 until load returns a sound id, and playAlarmSound treats 0 as "nothing to play".
     */
    private var soundId: Int? = 0
    private @RawRes var ringtoneResId: Int = R.raw.chime
    private val disposables = CompositeDisposable()
    /**
     * Entries may be null; every dispatch calls them with ?.invoke, so null entries are skipped.
     */
    private var listeners = mutableListOf<((AlarmEvent) -> Unit)?>()
    /**
     * Delivered is sent once before the countdown and Countdown for each of 5 down to 0. Finished
     * follows API success, Triggered or Stopped come from stopAlarm, Reset from notifyCancelled,
     * and Error from any failure path.
     */
    sealed class AlarmEvent {
        object Triggered : AlarmEvent()
        object Reset : AlarmEvent()
        data class Countdown(val secondsLeft: Int) : AlarmEvent()
        data class Error(val text: String, val error: Throwable, val location: Location?) : AlarmEvent()
        object Stopped : AlarmEvent()
        object Finished : AlarmEvent()
        object Delivered : AlarmEvent()
    }

    object AlarmMessenger {
        fun sendSms(phoneNo: String, msg: String) {
            SmsManager.getDefault().sendTextMessage(phoneNo, null, msg, null, null)
        }

        /**
         * Builds a comma-joined record. With a null location the time becomes Date(0) and both
         * coordinates -999.0, giving "dorov1,1100,<formatted time>,-999.0,-999.0".
         */
        fun formatLocation(location: Location?): String {
            val prefix = "dorov1"
            val buttonType = "1100"
            val dateTime = TimeFormatter.format(Date(location?.time ?: 0))
            val latitude = location?.latitude ?: -999.0
            val longitude = location?.longitude ?: -999.0
            return listOf(prefix, buttonType, dateTime, latitude.toString(), longitude.toString()).joinToString(",")
        }
    }

    /**
     * Returned from onBind so that clients bound in the same process can get the service and call
     * addListener or removeListener.
     */
    class LocalBinder(private val service: BaseAlarmService) : Binder() {
        fun getService() = service
    }
    override fun onBind(intent: Intent): IBinder = LocalBinder(this)

    override fun onCreate() {
        super.onCreate()
        ioScope = CoroutineScope(Dispatchers.IO)
        mainScope = MainScope()
        notificationBuilder = NotificationCompat.Builder(this, getString(R.string.channel_id_alert_countdown))
        val signalSPKey = resources.getString(R.string.key_assist_btn_signal_type)
        val signalSPDefault = resources.getString(R.string.assist_btn_signal_type_default_value)
        signalType = PreferenceManager.getDefaultSharedPreferences(this).getString(signalSPKey, signalSPDefault) ?: signalSPDefault
        // Any signal type other than high or silent uses the chime.
        ringtoneResId = when (signalType) {
            AlarmSignal.high() -> R.raw.alarm_high
            AlarmSignal.silent() -> R.raw.alarm_silent
            else -> R.raw.chime
        }
        soundPool = SoundPool.Builder()
            .setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setFlags(AudioAttributes.FLAG_AUDIBILITY_ENFORCED)
                    .build()
            ).build()
        // SoundPool.load is asynchronous; a play call made before loading finishes returns 0 and
        // is silent.
        soundId = soundPool?.load(this, ringtoneResId, 1)
        appUtil = PreferenceStore.getInstance(this)
        // defaultListener is initialised when the object is constructed, so it already exists here
        // and receives every event this service sends.
        listeners.add(defaultListener)
    }

    private lateinit var appUtil: PreferenceStore
    private var lastLocation: Location? = null
    private var disposable: Disposable? = null
    private var action: String? = null
    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        action = intent.action
        // The && checks compareAndSet first. A cancel intent that arrives while idle therefore
        // sets the flag to true, skips this branch and goes to cancelAlarm, whose stopAlarm sets
        // it back to false.
        if (alarmActive.compareAndSet(false, true) && intent.action != "com.valsalia.apps.mydoro.cancel_alarm") {
            alarmStarted.set(true)
            // Starts with a countdown of 5. Every later notify uses the same id, so each one
            // replaces this notification instead of adding a new one.
            startForeground(1958123, createForegroundNotification(false, getString(R.string.alarm_countdown, 5)))
            startAlarm()
        } else if (intent.action == "com.valsalia.apps.mydoro.cancel_alarm") {
            cancelAlarm()
        }
        // The system does not recreate the service with a null intent after killing it, which
        // matters because intent is declared non-null.
        return START_NOT_STICKY
    }

    /**
     * Undoes what onCreate and the alarm set up: sound pool, wake lock, call-state listener, both
     * coroutine scopes and the Rx subscriptions. Cancelling the scopes stops any countdown or
     * delayed stopAlarm that is still pending.
     */
    override fun onDestroy() {
        super.onDestroy()
        alarmActive.set(false)
        disposable?.dispose()
        soundPool?.release()
        soundPool = null
        PowerUtil.releaseWakeLock()
        phoneStateListener?.let {
            (getSystemService(TELEPHONY_SERVICE) as TelephonyManager).listen(it, PhoneStateListener.LISTEN_NONE)
        }
        ioScope.cancel()
        mainScope.cancel()
        // The isDisposed check keeps a second onDestroy from disposing the composite again.
        if (!disposables.isDisposed) disposables.dispose()
    }

    fun addListener(listener: ((AlarmEvent) -> Unit)?) {
        listeners.add(listener)
    }

    fun removeListener(listener: ((AlarmEvent) -> Unit)?) {
        listeners.remove(listener)
    }

    /**
     * playAlarmSound switches audio to in-call mode with the speakerphone on, so cancelling puts
     * both back after cleanup.
     */
    fun cancelAlarm() {
        cleanupAlarm(true)
        val audioManager = getSystemService(AudioManager::class.java)
        audioManager.mode = AudioManager.MODE_NORMAL
        audioManager.isSpeakerphoneOn = false
    }

    /**
     * For the sound signal type it plays the tone once more; otherwise it releases the pool, which
     * makes later playAlarmSound calls return 0. It then cancels the countdown job and any API
     * request, and stops the service only when stopService is true.
     */
    fun cleanupAlarm(stopService: Boolean) {
        if (signalType == AlarmSignal.sound()) {
            playAlarmSound(signalType)
        } else {
            soundPool?.release()
            soundPool = null
        }
        alarmJob?.cancel()
        disposable?.dispose()
        if (stopService) stopAlarm(false)
    }

    /**
     * Synchronized on the service instance because it is reached from the IO scope, the main
     * thread and the call-monitoring thread. Listeners run on the calling thread here, not through
     * mainScope. stopSelf leads to onDestroy.
     */
    @Synchronized
    private fun stopAlarm(triggered: Boolean) {
        alarmActive.set(false)
        listeners.forEach { it?.invoke(if (triggered) AlarmEvent.Triggered else AlarmEvent.Stopped) }
        PowerUtil.releaseWakeLock()
        locationHelper.stop()
        stopSelf()
    }

    /**
     * Protected so subclasses can emit Reset to every listener.
     */
    protected fun notifyCancelled() {
        listeners.forEach { it?.invoke(AlarmEvent.Reset) }
    }

    private val locationHelper by lazy { LocationHelper(this) }
    @SuppressLint("InlinedApi")
    private fun isLocationEnabled(): Boolean {
        val locationManager = applicationContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
    }

    protected lateinit var notificationBuilder: NotificationCompat.Builder

    /**
     * The cancel action sends an intent to AlarmService with the cancel action, which arrives in
     * onStartCommand and calls cancelAlarm. FLAG_CANCEL_CURRENT replaces any earlier PendingIntent
     * with request code 0. The full-screen intent carries the action that started the service.
     */
    protected fun addCancelAction(builder: NotificationCompat.Builder) {
        val cancelIntent = Intent(this, AlarmService::class.java)
        cancelIntent.action = "com.valsalia.apps.mydoro.cancel_alarm"
        cancelIntent.flags = 0
        val cancelPendingIntent = PendingIntent.getService(this, 0, cancelIntent, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        builder.addAction(NotificationCompat.Action(null, getString(R.string.button_cancel), cancelPendingIntent))
        val fullscreenIntent = Intent(this, AlarmActivity::class.java)
        fullscreenIntent.action = action
        fullscreenIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        val pendingIntent = PendingIntent.getActivity(this, 0, fullscreenIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        builder.setContentIntent(pendingIntent)
        builder.setFullScreenIntent(pendingIntent, true)
    }

    /**
     * notificationBuilder is shared, so styling is applied only when isResponse is false. With
     * true, only the text changes and everything set earlier on the builder is kept, including any
     * settings left by buildNotification.
     */
    open fun createForegroundNotification(isResponse: Boolean, text: String): Notification {
        val notifBuilder = notificationBuilder.apply {
            if (!isResponse) {
                setSmallIcon(R.drawable.icon_notif_response)
                setLargeIcon(BitmapFactory.decodeResource(resources, R.drawable.icon_notif_response))
                setContentTitle(getString(R.string.alarm_in_progress))
                setOngoing(true)
                setOnlyAlertOnce(true)
                setPriority(NotificationCompat.PRIORITY_MAX)
                setCategory(Notification.CATEGORY_ALARM)
                setDefaults(Notification.DEFAULT_SOUND or Notification.DEFAULT_VIBRATE)
                setColor(getColor(R.color.alert_background))
                setColorized(true)
                setStyle(NotificationCompat.BigTextStyle())
                addCancelAction(this)
            }
            setContentText(text)
        }
        val notification = notifBuilder.build()
        return notification
    }

    /**
     * Reuses and overwrites the same shared builder with error styling and a launcher intent.
     * Foreground notifications built afterwards inherit these settings unless isResponse is false.
     */
    private fun buildNotification(notifText: String): Notification {
        val notifBuilder = notificationBuilder
        notifBuilder.apply {
            setSmallIcon(R.drawable.ic_notif_response)
            setLargeIcon(BitmapFactory.decodeResource(resources, R.drawable.ic_notif_response))
            setContentTitle(getString(R.string.error_generic))
            setAutoCancel(true)
            setOnlyAlertOnce(false)
            setPriority(NotificationCompat.PRIORITY_MAX)
            setCategory(Notification.CATEGORY_ERROR)
            setDefaults(Notification.DEFAULT_SOUND or Notification.DEFAULT_VIBRATE)
            setColor(getColor(R.color.alert_background))
            setColorized(true)
            setStyle(NotificationCompat.BigTextStyle())
            val fullscreenIntent = Intent(this@BaseAlarmService, LauncherActivity::class.java).apply { flags = Intent.FLAG_ACTIVITY_NEW_TASK }
            val pendingIntent = PendingIntent.getActivity(this@BaseAlarmService, 0, fullscreenIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            setContentIntent(pendingIntent)
            setFullScreenIntent(pendingIntent, true)
            setContentText(notifText)
        }
        val notification = notifBuilder.build()
        return notification
    }

    private fun showNotification(text: String) {
        val notification = buildNotification(text)
        val notificationManager = getSystemService(NotificationManager::class.java)
        // Uses the foreground notification's id, so the error replaces the alarm notification.
        notificationManager.notify(1958123, notification)
    }

    open fun showAlarmNotification(text: String) {
        val notification = createForegroundNotification(true, text)
        val notificationManager = getSystemService(NotificationManager::class.java)
        notificationManager.notify(1958123, notification)
    }

    /**
     * From Android Q on it sends a broadcast with the number to the settings package. Below Q it
     * starts ACTION_CALL, which the platform allows only with the CALL_PHONE permission.
     */
    open fun callNumber(phoneNumber: String) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val intent = Intent("com.valsalia.action.START_CALL")
            intent.putExtra("phoneNumber", phoneNumber)
            intent.`package` = "com.android.settings"
            intent.flags = Intent.FLAG_INCLUDE_STOPPED_PACKAGES
            sendBroadcast(intent)
        } else { // < 29
            val intent = Intent(Intent.ACTION_CALL).apply {
                data = Uri.parse("tel:$phoneNumber")
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            startActivity(intent)
        }
    }

    /**
     * Switches audio to in-call mode on the speakerphone before playing. Volume is 0.5 on each
     * side, priority 1 and loop 0 (play once); speed is 1.0 for high and 0.8 otherwise. It returns
     * the stream id, or 0 when nothing is loaded or the pool is released.
     */
    private fun playAlarmSound(signalSetting: String): Int {
        if (soundId == 0) return 0
        val audioManager = getSystemService(AudioManager::class.java)
        audioManager.mode = AudioManager.MODE_IN_CALL
        audioManager.isSpeakerphoneOn = true
        val speed = if (signalSetting == AlarmSignal.high()) 1.0f else 0.8f
        val id = soundId
        if (id == null) return 0
        return soundPool?.play(id, 0.5f, 0.5f, 1, 0, speed) ?: 0
    }

    @SuppressLint("MissingPermission")
    private fun startAlarm() {
        // Cleared first so a location from an earlier alarm is never sent.
        lastLocation = null
        if (isLocationEnabled()) {
            if (!ErrorReporter.hasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) && !ErrorReporter.hasPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                // Coordinates of -997 are set when neither location permission is granted.
                // sendAlarmSms treats any latitude below -90 as not a real position.
                lastLocation = Location("").apply { latitude = -997.0; longitude = -997.0 }
            } else {
                val hel = locationHelper
                hel.requestLocation { location ->
                    lastLocation = location
                    // Stops the helper after the first fix so location updates do not keep running
                    // during the countdown.
                    hel.stop()
                }
            }
        } else {
            // Coordinates of -996 are set when GPS is off, so lastLocation is not null and the
            // send path does not fetch a location.
            lastLocation = Location("").apply { latitude = -996.0; longitude = -996.0 }
        }

        val settingsSync = SettingsSync(this)
        val settings = settingsSync.getCurrentSettings()
        val audioManager = getSystemService(AUDIO_SERVICE) as AudioManager
        val maxRingerVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_RING)
        // Sets the stored ringer mode to "ring" and the ringer volume's maxValue to the device
        // maximum for STREAM_RING, then saves. The nested copy keeps all other fields, and a null
        // sound section stays null.
        val newSettings = settings.copy(
            sound = settings.sound?.copy(
                ringerMode = settings.sound.ringerMode?.copy(value = "ring"),
                ringerVolume = settings.sound.ringerVolume?.copy(maxValue = maxRingerVolume)
            )
        )
        settingsSync.saveSettings(newSettings)

        // onStart emits Delivered and waits 500 ms. Then 5 downTo 0 gives six ticks, each
        // notifying listeners on the main scope, updating the notification, playing the tone and
        // waiting 1 s except after 0, about 5.5 s in all.
        alarmJob = ioScope.launch {
            try {
                (5 downTo 0)
                    .asFlow()
                    .map { AlarmEvent.Countdown(it) }
                    .onStart { mainScope.launch { listeners.forEach { it?.invoke(AlarmEvent.Delivered) } }; delay(500) }
                    .onEach { event -> mainScope.launch { listeners.forEach { it?.invoke(event) } } }
                    .onCompletion {
                        // onCompletion also runs when the job is cancelled, so this check keeps a
                        // cancelled countdown from sending the alarm.
                        if (alarmJob?.isCancelled == true) return@onCompletion
                        val text = getString(R.string.alarm_sent)
                        showAlarmNotification(text)
                        playAlarmSound(signalType)
                        // With the high signal the final tone is the last one, so the pool is
                        // released and later plays return 0.
                        if (signalType == AlarmSignal.high()) {
                            soundPool?.release()
                            soundPool = null
                        }
                        if (lastLocation == null) {
                            AppLogger.log("Could not get device location before sending alarm triggered by the assistance button.")
                            FirebaseCrashlytics.getInstance().log("Could not get device location before sending alarm triggered by the assistance button.")
                            // The location request from startAlarm has not answered yet, so a
                            // fresh fix is fetched and the alarm is sent from its callback on the
                            // IO scope.
                            locationHelper.fetchLocation { location ->
                                lastLocation = location
                                ioScope.launch { sendAlarm() }
                            }
                        } else {
                            sendAlarm()
                        }
                    }
                    .collect {
                        showAlarmNotification(getString(R.string.alarm_countdown, it.secondsLeft))
                        playAlarmSound(signalType)
                        if (it.secondsLeft > 0) delay(1000)
                    }
            } catch (e: Exception) {
                AppLogger.logError("Alarm process failed", e)
                if (signalType == AlarmSignal.sound()) {
                    playAlarmSound(signalType)
                }
                if (e is CancellationException) return@launch
                val failedText = getString(R.string.alarm_failed)
                showAlarmNotification(failedText)
                mainScope.launch { listeners.forEach { it?.invoke(AlarmEvent.Error(failedText, e, lastLocation)) } }
                subscribeToAlarmAlerts()
            }
        }
    }

    /**
     * In response mode it sends an SMS and a call, and stopAlarm runs once that call ends.
     * Otherwise it posts to the API and lets onSendAlarmError or onSendAlarmSuccess finish the
     * alarm.
     */
    private fun sendAlarm() {
        if (appUtil.isResponseActive()) {
            val number = appUtil.getResponseSmsNumber()
            val content = AlarmMessenger.formatLocation(lastLocation)
            AlarmMessenger.sendSms(number, content)
            startCallMonitoring()
        } else {
            val location = lastLocation
            // A null location is sent as -999.0 coordinates with Date(0). The work happens in
            // doOnError and doOnSuccess, and the empty subscribe handlers only consume the result
            // so the error does not go unhandled.
            disposable = ApiClient.getService().triggerAlarm(AlarmBody("Response", location?.latitude ?: -999.0, location?.longitude ?: -999.0, Date(location?.time ?: 0)))
                .doOnError { throwable ->
                    onSendAlarmError(throwable)
                }
                .doOnSuccess { response: FcmAlertData ->
                    onSendAlarmSuccess(response)
                }
                .subscribe({ }, { })
        }
    }

    /**
     * Disposes the request, reports the failure, then starts the SMS fallback to responders.
     */
    private fun onSendAlarmError(t: Throwable) {
        disposable?.dispose()
        val failedText = getString(R.string.alarm_failed)
        showAlarmNotification(failedText)
        mainScope.launch { listeners.forEach { it?.invoke(AlarmEvent.Error(failedText, t, lastLocation)) } }
        subscribeToAlarmAlerts()
    }

    /**
     * The alert id from the response is passed to the location worker. The 100 ms delay runs on
     * the IO scope before the work is scheduled, auto-answer is set up and the service is stopped.
     * Finished is sent to listeners on the main scope straight away.
     */
    private fun onSendAlarmSuccess(response: FcmAlertData) {
        disposable?.dispose()
        val successText = getString(R.string.alarm_success)
        showAlarmNotification(successText)
        val audioManager = getSystemService(AudioManager::class.java)
        audioManager.mode = AudioManager.MODE_NORMAL
        audioManager.isSpeakerphoneOn = false
        ioScope.launch {
            delay(100)
            scheduleLocationWork(response.id)
            (BaseApplication.getDatabaseInstance() as ResponseApp).scheduleAutoAnswer()
            stopAlarm(false)
        }
        mainScope.launch { listeners.forEach { it?.invoke(AlarmEvent.Finished) } }
    }

    /**
     * Kept in the composite so onDestroy disposes it. It loads the senior by seniorId on an IO
     * thread and then texts the responders.
     */
    private fun subscribeToAlarmAlerts() {
        disposables.addAll(BaseApplication.getDatabaseLazy().userDao().getUserById(appUtil.seniorId)
            .doOnSuccess { senior ->
                notifyAlarmRecipients(senior)
            }
            .subscribeOn(Schedulers.io())
            .subscribe())
    }

    /**
     * Each emitted responder list is texted on the main thread. When the stream completes, the
     * admins are loaded and one is called; an error stops the alarm.
     */
    private fun notifyAlarmRecipients(senior: User2) {
        BaseApplication.getDatabaseLazy().userDao().getResponders(appUtil.seniorId)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { responders ->
                sendAlarmSms(senior, responders)
            }
            .doOnComplete {
                loadFallbackAdmins()
            }
            .doOnError { throwable ->
                onFallbackError(throwable)
            }
            .subscribeOn(Schedulers.io())
            .subscribe()
    }

    /**
     * Sends one message to each responder, and every message lists all the responders.
     * divideMessage splits long text so sendMultipartTextMessage can deliver it in parts.
     */
    private fun sendAlarmSms(senior: User2, responders: List<User2>) {
        val seniorNameAndNumber = "${senior.firstName} ${senior.lastName} (${senior.phone})"
        val receivingRelativeNames = responders.map { "${it.firstName} ${it.lastName}" }
        responders.forEach { responder ->
            val baseText = getString(R.string.has_pressed_their_alarm_button, seniorNameAndNumber)
            var locationText = ""
            val location = lastLocation
            // A location text is chosen in one of three ways: GPS off gives the "location off"
            // text, a real position gives a map link, and a missing coarse permission gives the
            // "no permission" text. Otherwise the text stays empty.
            if (!isLocationEnabled()) locationText = getString(R.string.sms_alert_fallback_location_off)
            else {
                // The >= -90.0 check rejects the -996, -997 and -999 coordinates set elsewhere in
                // this class.
                if (location != null && location.latitude >= -90.0) {
                    val googleMapsLink = "http://www.google.com/maps/place/" + location.latitude.toString() + "," + location.longitude.toString()
                    locationText = getString(R.string.their_pos_is, googleMapsLink)
                } else if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    // Permission is missing, location must have been "-997.0"
                    locationText = getString(R.string.sms_alert_fallback_no_location_permission)
                }
            }
            val receivedMsgInfo = getString(R.string.this_message_was_sent_to, joinWithLinebreaks(receivingRelativeNames))
            val text = baseText + locationText + receivedMsgInfo
            val smsManager = SmsManager.getDefault()
            val smsMultiText = smsManager.divideMessage(text)
            smsManager.sendMultipartTextMessage(responder.phone, null, smsMultiText, null, null)
        }
    }

    /**
     * One name returns that name, an empty list returns an empty string, and more names are joined
     * with line breaks.
     */
    private fun joinWithLinebreaks(list: List<String>): String {
        if (list.size == 1) return list[0]
        return list.joinToString("\n")
    }

    /**
     * Each emitted admin list goes to notifyFallbackAdmins on the main thread, and an error stops
     * the alarm.
     */
    private fun loadFallbackAdmins() {
        BaseApplication.getDatabaseLazy().userDao().getAdmins(appUtil.seniorId)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { admins ->
                notifyFallbackAdmins(admins)
            }
            .doOnError { throwable ->
                onFallbackFailure(throwable)
            }
            .subscribeOn(Schedulers.io())
            .subscribe()
    }

    /**
     * Only the first admin is used. Listeners get Error on the calling thread, which is the main
     * thread because of observeOn. After the call is placed, cleanupAlarm(false) stops the
     * countdown and request but leaves the service running.
     */
    private fun notifyFallbackAdmins(admins: List<User2>) {
        admins.firstOrNull()?.let {
            val failText = getString(R.string.no_internet, "${it.firstName} ${it.lastName}")
            showNotification(failText)
            listeners.forEach { listener -> listener?.invoke(AlarmEvent.Error(failText, Exception("No network connection!"), lastLocation)) }
            if (ContextCompat.checkSelfPermission(this@BaseAlarmService, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                // Created on the main thread, so its callbacks run on the main looper; the delay
                // below is posted there instead of sleeping.
                val phoneStateListener = object : PhoneStateListener() {
                    var callHasBeenMade = false
                    override fun onCallStateChanged(state: Int, incomingNumber: String) {
                        super.onCallStateChanged(state, incomingNumber)
                        // Waits 4.5 seconds, without blocking the callback thread, before the
                        // audio mode is changed for each call state.
                        Handler(Looper.getMainLooper()).postDelayed({
                            when (state) {
                                TelephonyManager.CALL_STATE_IDLE -> {
                                    // callHasBeenMade makes sure an idle report that comes before
                                    // any off-hook report is ignored. Audio is reset and the
                                    // listener removed only after a call has actually gone
                                    // off-hook and ended.
                                    if (callHasBeenMade) {
                                        callHasBeenMade = false
                                        val audioManager = getSystemService(AudioManager::class.java)
                                        audioManager.mode = AudioManager.MODE_NORMAL
                                        audioManager.isSpeakerphoneOn = false
                                        val telephonyManager = getSystemService(TelephonyManager::class.java)
                                        telephonyManager.listen(this, PhoneStateListener.LISTEN_NONE)
                                    }
                                }
                                TelephonyManager.CALL_STATE_OFFHOOK -> {
                                    val audioManager = getSystemService(AudioManager::class.java)
                                    audioManager.mode = AudioManager.MODE_IN_CALL
                                    audioManager.isSpeakerphoneOn = true
                                    callHasBeenMade = true
                                }
                            }
                        }, 4500)
                    }
                }
                val telephonyManager = getSystemService(TelephonyManager::class.java)
                telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE)
            }
            callNumber(it.phone)
            cleanupAlarm(false)
        }
        // Runs even when the admin list is empty, so the service always stops about 1 s after this
        // path.
        ioScope.launch {
            delay(1000)
            stopAlarm(false)
        }
    }

    /**
     * Reached when the responder query fails; it logs the error and stops the alarm without
     * texting anyone.
     */
    private fun onFallbackError(e: Throwable) {
        AppLogger.logError("Fallback process failed!", e)
        stopAlarm(false)
    }

    /**
     * Reached when the admin query fails, so no admin is called and the alarm stops.
     */
    private fun onFallbackFailure(t: Throwable) {
        AppLogger.logError("Fallback process failed!", t)
        stopAlarm(false)
    }

    /**
     * The unique work name with REPLACE cancels any pending location update before this one is
     * queued. The alert id is passed under "alert_id", and the empty constraints let the work run
     * at once.
     */
    private fun scheduleLocationWork(alertId: Int) {
        val inputData = Data.Builder()
            .putInt("alert_id", alertId)
            .build()
        val constraints = Constraints.Builder()
            .build()
        val request = OneTimeWorkRequest.Builder(UpdateAlarmLocationWorker::class.java)
            .setInputData(inputData)
            .setConstraints(constraints)
            .build()
        WorkManager.getInstance(this).enqueueUniqueWork("UpdateAlarmLocationWork", ExistingWorkPolicy.REPLACE, request)
    }

    /**
     * Without READ_PHONE_STATE the alarm stops at once and no call is placed. Otherwise a thread
     * with its own Looper is started because a PhoneStateListener delivers callbacks on the looper
     * of the thread that creates it.
     */
    private fun startCallMonitoring() {
        if (ContextCompat.checkSelfPermission(this@BaseAlarmService, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            val audioManager = getSystemService(AUDIO_SERVICE) as AudioManager
            val telephonyManager = getSystemService(TELEPHONY_SERVICE) as TelephonyManager
            var callHasBeenMade = false
            Thread {
                Looper.prepare()
                telephonyManager.listen(object : PhoneStateListener() {
                    override fun onCallStateChanged(state: Int, incomingNumber: String) {
                        super.onCallStateChanged(state, incomingNumber)
                        // Sleeping here blocks only the listener's own thread, delaying each state
                        // change by 4.5 s before audio is switched.
                        Thread.sleep(4500)
                        when (state) {
                            TelephonyManager.CALL_STATE_IDLE -> {
                                if (callHasBeenMade) {
                                    callHasBeenMade = false
                                    AppLogger.log("Call ended")
                                    audioManager.mode = AudioManager.MODE_NORMAL
                                    audioManager.isSpeakerphoneOn = false
                                    telephonyManager.listen(this, PhoneStateListener.LISTEN_NONE)
                                    AppLogger.log("Deregistered phonestatelistener")
                                    // Quitting the looper ends Looper.loop below and lets the
                                    // thread finish. stopAlarm(true) then sends Triggered and
                                    // stops the service.
                                    Looper.myLooper()?.quit()
                                    stopAlarm(true)
                                }
                            }
                            TelephonyManager.CALL_STATE_OFFHOOK -> {
                                AppLogger.log("Call started")
                                audioManager.mode = AudioManager.MODE_IN_CALL
                                audioManager.isSpeakerphoneOn = true
                                callHasBeenMade = true
                            }
                        }
                    }
                }, PhoneStateListener.LISTEN_CALL_STATE)
                Looper.loop()
            }.start()
            // The call is placed from the calling thread right after the listener thread starts.
            callNumber(appUtil.getResponseCallNumber())
        } else {
            stopAlarm(false)
        }
    }

    /**
     * Initialised when the object is constructed, before onCreate adds it to listeners.
     */
    private val defaultListener = DefaultEventHandler()
}
