/*
 * Shows a full-screen alarm screen that binds to the running alarm service, shows its countdown
 * and result events, and lets the user cancel. onStart binds only while
 * BaseAlarmService.activeFlag is set and otherwise finishes. The connection registers this
 * activity as a listener, and onStop unbinds and removes it, so events arrive only between those
 * calls. The cancel button, back key and power key, and the Stopped and Reset events, all go
 * through scheduleTimeout, which keeps at most one delayed finish pending. A new Intent arriving
 * while a finish is pending drops it.
 */
package com.valsalia.apps.mydoro.assistancebutton

import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.IBinder
import android.view.KeyEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.core.ErrorReporter
import core.ToggleItem
import app.core2.AppLogger
import databinding.ActivityAlarmBinding
import app.location.BaseAlarmService
import app.location.BaseAlarmService.AlarmEvent
import app.navigation.PermissionResumeActivity
import io.reactivex.Completable
import com.valsalia.apps.mydoro.senior.R
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * The activity is itself the event listener: addListener receives this, and each AlarmEvent
 * arrives through invoke.
 */
class AlarmActivity : PermissionResumeActivity(), (AlarmEvent) -> Unit {
    companion object {
    }

    private lateinit var binding: ActivityAlarmBinding

    /*
     * Set once the first bind callback has arrived, so we have an indication that our
     * initial bind operation has completed.
     */
    private var alarmPending = false
    /**
     * Set only in onServiceConnected and cleared in onStop and onServiceDisconnected, so other
     * callers reach it with ?. and do nothing when unbound.
     */
    private var alarmService: BaseAlarmService? = null

    /**
     * Guards unbindService in onStop so it runs only after a connection was made.
     */
    private var bound: Boolean = false
    /**
     * Non-null while a delayed finish is pending; onNewIntent and each new schedule dispose it.
     */
    private var timeoutDisposable: Disposable? = null

    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            // We've bound to the service, cast the IBinder and get the service instance
            val binder = service as BaseAlarmService.LocalBinder
            // The cast assumes the service runs in this process and returns
            // BaseAlarmService.LocalBinder.
            alarmService = binder.getService()
            // The listener is removed again in onStop.
            alarmService!!.addListener(this@AlarmActivity)

            bound = true

            // And don't close
            if (!alarmPending) {
                // The first connection after onCreate only records that binding completed.
                alarmPending = true
            }
            else {
                // On any later connection, such as after onStop and onStart, the screen closes if
                // the service has stopped being active meanwhile.
                if (!BaseAlarmService.activeFlag.get()) {
                    clearClickListener()
                    finish() // Something went wrong
                }
            }
        }

        override fun onServiceDisconnected(name: ComponentName) {
            AppLogger.log("AlarmActivity: onServiceDisconnected")
            alarmService = null
            bound = false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ToggleItem.applyTo(this)

        // We begin by activating our view here.
        binding = ActivityAlarmBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Reset here so the first connection of this instance takes the first branch in
        // onServiceConnected.
        alarmPending = false

        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.CALL_PHONE)
            != PackageManager.PERMISSION_GRANTED) {
            // Request code 1; creation goes on without waiting for the user's answer.
            ActivityCompat.requestPermissions(this, arrayOf(android.Manifest.permission.CALL_PHONE), 1)
        }

        // Check that we were created from our known initial Intent actions
        if (!AssistanceButtonReceiver.getActions().contains(intent.action)) {
            // Any other action, or a null one, stops creation with this exception.
            throw IllegalArgumentException("Intent ${intent.action} is not a valid Intent action")
        }

        // Full screen is the default.
        val window = this.window
        setFullscreen(window, true)

        // Button cancels the alarm and closes the screen after a delay
        binding.cancelButton.setOnClickListener {
            // Same steps as cancelAlarm, run on a button tap.
            binding.countdownView.visibility = View.GONE
            binding.statusText.text = getString(R.string.alarm_canceled)
            binding.cancelButton.visibility = View.GONE
            alarmService?.cancelAlarm()
            // Gives the user 7 seconds to read the canceled status before the screen closes.
            scheduleTimeout(7)
        }
    }

    private fun clearClickListener() {
        // Called before each finish and in onDestroy, so the button no longer triggers
        // cancelAlarm.
        binding.cancelButton.setOnClickListener(null)
    }

    /**
     * super is not called, so back never closes the screen directly; it cancels and the timeout
     * closes it.
     */
    override fun onBackPressed() {

        // If back is pressed during countdown this cancels the command.
        cancelAlarm()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Any reason to get a new intent during alarm cancels whatever happens next
        AppLogger.log("AlarmActivity: onNewIntent")
        // Any Intent drops a pending finish; a known alarm action is also accepted when none is
        // pending.
        if (timeoutDisposable != null || AssistanceButtonReceiver.getActions().contains(intent.action)) {
            timeoutDisposable?.dispose()
            timeoutDisposable = null
        }
    }

    override fun onStart() {
        super.onStart()
        AppLogger.log("AlarmActivity: onStart")

        if (BaseAlarmService.activeFlag.get()) {
            // Flags 0 bind only to a service that already exists; a false result closes the
            // screen.
            if (!bindService(Intent(this, AlarmService::class.java), serviceConnection, 0)) {
                finish()
            }
        }
        else {
            finish()
        }
    }

    override fun onStop() {
        super.onStop()
        AppLogger.log("AlarmActivity: onStop")

        if (bound) {
            // Unbinding here pairs with the bind in onStart, so each start gets a fresh
            // connection.
            unbindService(serviceConnection)
            bound = false
        }

        // Runs even when onServiceDisconnected already cleared alarmService, in which case it does
        // nothing.
        alarmService?.removeListener(this)
        alarmService = null
    }

    override fun onDestroy() {
        clearClickListener()
        // Cleared on destroy as well as in AlarmService.onDestroy.
        BaseAlarmService.startedFlag.set(false)
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The power key is consumed and cancels the alarm instead of reaching the system.
        return if (keyCode == KeyEvent.KEYCODE_POWER) {
            cancelAlarm()
            true
        } else super.onKeyDown(keyCode, event)
    }

    /**
     * Cancels the alarm.
     */
    private fun cancelAlarm() {
        binding.countdownView.visibility = View.GONE
        binding.statusText.text = getString(R.string.alarm_canceled)
        binding.cancelButton.visibility = View.GONE

        alarmService?.cancelAlarm()
        scheduleTimeout(7)
    }

    /**
     * Schedules a timeout after which the activity closes. If a new Intent comes in then
     * the timeout is cancelled.
     */
    private fun scheduleTimeout(seconds: Long)
    {
        // A new call disposes the earlier timer before replacing timeoutDisposable, so only one
        // timer can fire.
        timeoutDisposable?.dispose()
        // Even with 0 seconds the finish runs through the delay, not right away in this call.
        timeoutDisposable = Completable.complete()
            .delay(seconds, TimeUnit.SECONDS).subscribe {
                // Cleared before finishing so onNewIntent sees no pending timeout.
                timeoutDisposable = null
                clearClickListener()
                finish()
            }
    }

    private fun setFullscreen(window: Window, isFullscreen: Boolean) {
        if(isFullscreen) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            window.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
        }
        else {
            window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
    }

    @Suppress("NON_EXHAUSTIVE_WHEN")
    override fun invoke(alarmEvent: AlarmEvent) {
        when (alarmEvent) {
            is AlarmEvent.Delivered -> {
                binding.cancelButton.visibility = View.VISIBLE
                binding.countdownView.visibility = View.VISIBLE
            }
            is AlarmEvent.Countdown -> {
                // A countdown of 0 means the alarm was sent, so the number is replaced by the sent
                // message.
                if (alarmEvent.secondsLeft == 0) {
                    binding.countdownView.visibility = View.GONE
                    binding.statusText.text = getString(R.string.alarm_sent)
                }
                else {
                    binding.countdownView.visibility = View.VISIBLE
                    binding.statusText.text = alarmEvent.secondsLeft.toString()
                }

                // Cancel stays valid
                binding.cancelButton.visibility = View.VISIBLE
            }
            is AlarmEvent.Finished -> {
                AppLogger.log("Alarm complete")
                binding.statusText.text = getString(R.string.alarm_success)
                binding.cancelButton.visibility = View.GONE
            }
            is AlarmEvent.Triggered -> {
                // Close the screen right away.
                scheduleTimeout(0)
            }
            is AlarmEvent.Error -> {
                // The service supplies the text shown to the user; the exception goes to the log
                // and the error reporter.
                binding.statusText.text = alarmEvent.text
                AppLogger.log("Failed to send alarm: ${alarmEvent.error.message}")
                binding.cancelButton.visibility = View.GONE

                ErrorReporter.reportError(alarmEvent.error)
            }
            is AlarmEvent.Stopped -> {
                // Stopped and Reset both close the screen after 7 seconds, like a user cancel.
                scheduleTimeout(7)
            }
            is AlarmEvent.Reset -> {
                scheduleTimeout(7)
            }
        }
    }
}
