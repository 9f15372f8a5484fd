/*
 * Presents the configure prompt over the lock screen, where the user can go on to LauncherActivity
 * to configure or decline. onCreate first cancels the receiver's prompt notification, which shares
 * the ID 123098234. It then adds wake-and-show window flags and wires the buttons. A 7-minute
 * timer, restarted by every user interaction, clears those flags so the screen may turn off again.
 * The stored choices (pressed Configure, declined, don't prompt again) are the preferences the
 * receiver reads to decide whether to prompt next time.
 */
package com.valsalia.apps.mydoro.assistancebutton

import android.app.NotificationManager
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import app.core2.PreferenceStore
import databinding.ActivityConfigureBinding

import com.valsalia.apps.mydoro.LauncherActivity
import com.valsalia.apps.mydoro.custom.EnhancedDialog
import com.valsalia.apps.mydoro.senior.R

class ConfigureActivity : AppCompatActivity() {

    companion object

    /**
     * The value is created lazily because the activity has no usable context during construction.
     * The first access happens in onCreate.
     */
    private val settingsLazy = lazy {
        PreferenceStore.get(this)
    }
    private val settings: PreferenceStore
        get() = settingsLazy.value

    private lateinit var binding: ActivityConfigureBinding

    private var handler: Handler? = null
    private var timeoutRunnable: Runnable? = null

    /**
     * This holds the exact flags added in onCreate, so the timeout clears all three of them, not
     * only keep-screen-on.
     */
    private var windowFlags = 0

    private fun clearKeepScreenOn() {
        window.clearFlags(windowFlags)
    }

    private fun initTimeout() {
        // The no-argument Handler binds to the calling thread's looper. Because initTimeout is
        // called from onCreate, that is the main thread.
        handler = Handler()
        timeoutRunnable = Runnable {
            clearKeepScreenOn()
        }
        startTimeout()
    }

    /**
     * The pending run is removed before reposting, so at most one timeout is queued. The delay is
     * 7 × 60 × 1000 = 420000 ms from the last interaction.
     */
    private fun resetTimeout() {
        timeoutRunnable?.let { runnable ->
            handler?.removeCallbacks(runnable)
            handler?.postDelayed(runnable, 7 * 60 * 1000L)
        }
    }

    private fun startTimeout() {
        timeoutRunnable?.let { runnable ->
            handler?.postDelayed(runnable, 7 * 60 * 1000L)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.AppTheme)
        super.onCreate(savedInstanceState)

        getSystemService(NotificationManager::class.java)
            .cancel(123098234)

        binding = ActivityConfigureBinding.inflate(layoutInflater)
        setContentView(binding.root)

        windowFlags = WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON or
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        window.addFlags(windowFlags)

        // The opt-out checkbox appears only after a previous decline, so the first decline cannot
        // switch prompting off.
        if (settings.hasDeclinedAssButtConfig()) {
            binding.dontAskAgainCheckBox.visibility = View.VISIBLE
        }

        binding.configureButton.setOnClickListener {
            settings.setHasPressedConfigure(true)

            val launcherActivityIntent =
                Intent(this, LauncherActivity::class.java)
            launcherActivityIntent.action = intent.action
            launcherActivityIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(launcherActivityIntent)
        }

        // The decline is recorded before any dialog, so it persists even if the confirmation
        // dialog is dismissed. Prompting is switched off only if the user confirms while the box
        // is checked.
        binding.declineButton.setOnClickListener {
            settings.setHasDeclinedAssButtConfig(true)

            if (binding.dontAskAgainCheckBox.isChecked) {
                EnhancedDialog(this)
                    .showConfirmDialog(getString(R.string.message_dont_ask_config_again)) {
                        settings.setDontPromptAssButtConfig(binding.dontAskAgainCheckBox.isChecked)
                        finish()
                    }
            } else {
                finish()
            }
        }

        // A checked box greys out and disables Configure, and unchecking restores the primary
        // colour. The user cannot opt out and configure at the same time.
        binding.dontAskAgainCheckBox.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                binding.configureButton.setBackgroundColor(ContextCompat.getColor(this, R.color.grey))
            } else {
                binding.configureButton.setBackgroundColor(ContextCompat.getColor(this, R.color.primary))
            }
            binding.configureButton.isEnabled = !isChecked
        }

        initTimeout()
    }

    /**
     * Every touch or key event restarts the 7-minute timer.
     */
    override fun onUserInteraction() {
        super.onUserInteraction()
        resetTimeout()
    }
}
