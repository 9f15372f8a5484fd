/*
 * Shows the activation screen and follows the activation through to success or failure. In
 * onCreate it loads the signed-in user from the Room database to show the number the SMS goes to.
 * In onStart it passes an activation request to ResponseActivationService, registers
 * activationListener with PreferenceStore and registers failureReceiver for the service's local
 * failure broadcast. onStop removes both again. A true result posts the success notification and
 * opens MainActivity after three seconds, while a failure shows an error dialog and reveals the
 * restart text.
 */
package com.valsalia.apps.mydoro.response

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.appcompat.app.AppCompatActivity
import app.core.recordException
import app.core2.BooleanCallback
import app.core2.PreferenceStore
import app.databinding.ResponseActivationBinding
import app.entity.User2
import app.responder.ErrorDialogHelper
import com.valsalia.apps.mydoro.BaseApplication
import com.valsalia.apps.mydoro.MainActivity
import com.valsalia.apps.mydoro.account.AccountActivity
import com.valsalia.apps.mydoro.senior.R
import androidx.core.app.NotificationManagerCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class ResponseActivationActivity : AppCompatActivity() {

    private lateinit var binding: ResponseActivationBinding
    private val appUtil: PreferenceStore by lazy { PreferenceStore.getInstance(this) }

    /**
     * Holds the user query's subscription so that onDestroy can dispose it, and a late result
     * never writes to the views of a destroyed activity.
     */
    private var disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ResponseActivationBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.signOutButton.setOnClickListener (::goToAccount)
        binding.interruptedText.setOnClickListener(::onRestartClick)

        // The query runs on the io scheduler, and the result comes back on the main thread because
        // showSentTo writes to a view. The work happens in doOnSuccess, so the success lambda of
        // subscribe is empty. An error is only logged, and sentToText keeps its layout text.
        disposables.add(BaseApplication.databaseLazy.userDao()
                .getUserById(appUtil.userId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess { user -> showSentTo(user) }
                .subscribe({ }, ::logFetchError)
        )
        binding.notWorkingText.setOnClickListener(::retryActivation)
        binding.requestNewSmsText.setOnClickListener(::retryActivation)

    }

    private fun showSentTo(user: User2) {
        val userPhoneNumber = user.phoneNumber
        binding.sentToText.text = getString(R.string.response_activation_sms_sent_to, userPhoneNumber)
    }

    private fun logFetchError(e: Throwable) {
        e.recordException("Error fetching user from ROOM database")
    }

    /**
     * Reuses the current intent, so its action reaches the new instance. When that action is
     * ACTION_REQUEST_ACTIVATION, the new instance's onStart sends the request to the service
     * again.
     */
    private fun restartActivity() {
        val intent = intent
        finish()
        startActivity(intent)
    }

    /**
     * Called through PreferenceStore only while the activity is started. A false result is
     * ignored. The success notification uses id 2, the same id the service uses, so it replaces
     * the request notification. Passing false leaves the notification without a tap intent.
     */
    private val activationListener : BooleanCallback = object: BooleanCallback {

        override fun onResult(result: Boolean) {
            if (result) {
                val notification = ResponseActivationService.buildSuccessNotification(this@ResponseActivationActivity, false)
                NotificationManagerCompat.from(this@ResponseActivationActivity).notify(2, notification)

                binding.progressBar.visibility = View.INVISIBLE
                binding.activationImage.visibility = View.VISIBLE

                Handler().postDelayed({
                    startActivity(Intent(this@ResponseActivationActivity, MainActivity::class.java))
                    finish()
                },3000)
            }
        }
    }

    /**
     * Stops the service before leaving, so it does not go on handling activation for the
     * signed-out user.
     */
    private fun goToAccount(view: View) {
        appUtil.signOut()
        stopService(Intent(this, ResponseActivationService::class.java))
        startActivity(Intent(this, AccountActivity::class.java))
        finish()
    }
    /**
     * Shows the progress bar again and fades the icon in over 300 ms from fully transparent. The
     * RETRY action makes the service call startActivation without checking its requestStarted
     * flag.
     */
    private fun retryActivation(view: View) {
        updateViewVisibility(true)
        binding.checkNewSmsIcon.alpha = 0f
        binding.checkNewSmsIcon.animate().alpha(1f).setDuration(300).setInterpolator(DecelerateInterpolator())
        val requestIntent = Intent(this, ResponseActivationService::class.java)
        requestIntent.action = "com.valsalia.apps.mydoro.senior.ACTION_RETRY_ACTIVATION"
        startService(requestIntent)
    }

    private fun onRestartClick(view:View) {
        restartActivity()
    }

    /**
     * The progress bar and the restart text are never visible together: each call shows exactly
     * one of them.
     */
    private fun updateViewVisibility(isShowingProgressBar: Boolean) {
        binding.progressBar.visibility = if (isShowingProgressBar) View.VISIBLE else View.INVISIBLE
        binding.interruptedText.visibility = if(isShowingProgressBar) View.INVISIBLE else View.VISIBLE
    }

    /**
     * Set when the first Throwable failure opens a dialog and never reset in this class, so later
     * failures only switch the views. A restart creates a new instance with the flag cleared.
     */
    private var handlingFailure = false

    private val failureReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // If the extra is not a Throwable, no dialog is shown, but the views still switch to
            // the interrupted state.
            if (intent.action == "com.valsalia.apps.mydoro.senior.ACTION_FAILED_REQUEST_RESPONSE_ACTIVATION") {
                val error = intent.getSerializableExtra("com.valsalia.apps.mydoro.senior.EXTRA_THROWABLE_FAILED_RESPONSE_ACTIVATION")
                if (!handlingFailure) {
                    if (error is Throwable) {
                        handlingFailure = true
                        ErrorDialogHelper.showError(this@ResponseActivationActivity, error) {}
                    }
                }
                updateViewVisibility(false)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
    }

    /**
     * Runs on every start while the intent carries the request action, and the service's
     * requestStarted flag drops the repeats. The listener and receiver are registered only between
     * onStart and onStop, so results that arrive while the activity is stopped are not seen here.
     */
    override fun onStart() {
        super.onStart()
        if(intent.action == "com.valsalia.apps.mydoro.senior.ACTION_REQUEST_ACTIVATION") {
            val requestIntent = Intent(this, ResponseActivationService::class.java)
            requestIntent.action = intent.action
            startService(requestIntent)
        }

        appUtil.addListener(activationListener)

        LocalBroadcastManager.getInstance(this).registerReceiver(failureReceiver, IntentFilter("com.valsalia.apps.mydoro.senior.ACTION_FAILED_REQUEST_RESPONSE_ACTIVATION"))
    }

    override fun onStop() {
        super.onStop()
        appUtil.removeListener(activationListener)
        LocalBroadcastManager.getInstance(this).unregisterReceiver(failureReceiver)
    }
}
