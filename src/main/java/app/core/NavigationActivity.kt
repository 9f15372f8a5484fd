/*
 * Hosts the navigation drawer and, on creation, starts background work and subscriptions. One view
 * model decides which drawer menu is inflated and feeds the response banner; the other decides
 * whether the invitations badge shows. onCreate also triggers an app version update, a one-time
 * status upload and settings post, location scheduling, the device status service and a load of
 * the user header. Its asynchronous calls are held in compositeDisposable. A local broadcast
 * receiver saves remote settings pushed while the activity lives, and the starting intent is kept
 * as a deep link until the first destination is selected.
 */
package app.core

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.valsalia.apps.mydoro.BaseApplication
import com.valsalia.apps.mydoro.api.models.Device
import com.valsalia.apps.mydoro.api.models.Devices
import com.valsalia.apps.mydoro.api.models.RemoteSettings
import com.valsalia.apps.mydoro.custom.NavigatorBadge
import com.valsalia.apps.mydoro.device.DeviceStatusService
import com.valsalia.apps.mydoro.device.UploadStatusRxWorker
import com.valsalia.apps.mydoro.response.ResponseActivationActivity
import com.valsalia.apps.mydoro.senior.R
import app.api.ApiClient
import app.core2.DebugLog
import app.core.ErrorReporter
import app.core2.GsonHolder
import app.core2.PowerUtil
import app.core2.toUser
import app.entity.EntityService
import app.entity.UserEntity
import invitation.PendingInvitationsViewModel
import app.location.LocationScheduler
import app.model.SeniorAlertCount
import app.model.User
import app.navigation.NavigationDrawerActivity
import app.navigation.SingleLiveEvent
import app.navigation.navDrawer
import remotesettings.DoroSettingsSync

/**
 * Extension of the [NavigationDrawerActivity] implementing
 * specific behaviour for interacting with the drawer menu
 */
abstract class NavigationActivity : NavigationDrawerActivity() {
    /**
     * Set by rememberDestination and returned as backupDestination; it is held only in this field.
     */
    private var destinationId: Int? = null
    // The intent that started this screen, such as a notification's tap (a deep link into the main
    // graph): handleIntent clears it before the graph is set, so it is opened on the first selection
    // (not again when the screen is recreated, which keeps its own back stack).
    private var deepLink: Intent? = null
    private var remoteSettingsReceiver: BroadcastReceiver? = null
    private lateinit var bannerButton: ImageView

    // React only to change of the menu drawer and only one event
    private val singleEvent = SingleLiveEvent<Any>()

    /**
     * Update the app version if necessary during app start
     */
    private fun checkAppVersion() {
        // Runs only when the stored version code is neither -1 nor 20609000; otherwise no request
        // is sent.
        if (appUtil.getRegisteredVersionCode() != -1 && appUtil.getRegisteredVersionCode() != 20609000) {
            compositeDisposable.add(ApiClient.instance.getService().getDevices(appUtil.getUserId())
                    .subscribe(
                        { devices -> onDevicesLoaded(devices) },
                        { e -> onVersionUpdateError(e) }
                    ))
        }
    }

    private fun onDevicesLoaded(devices: Devices) {
        // Only the device whose key matches the stored device key is updated; if none matches,
        // nothing is sent and the stored version code stays as it was.
        val device = devices.devices.firstOrNull { it.key == appUtil.getDeviceKey() }
        device?.let {
            // This subscription is added to compositeDisposable and a failure is logged.
            compositeDisposable.add(ApiClient.instance.getService().updateDevice(
                appUtil.getUserId(),
                appUtil.getDeviceKey(),
                Device(it.name, it.key, it.model, it.nativeId)
            )
                .subscribe(
                    { device -> onDeviceUpdated(device) },
                    { e -> onVersionUpdateError(e) }
                ))
        }
    }

    private fun onDeviceUpdated(device: Device) {
        // The version in the server's response, not a local value, becomes the registered code.
        appUtil.setRegisteredVersionCode(device.version)
    }

    private fun onVersionUpdateError(e: Throwable) {
        // Failures of either request are only logged, so the check runs again on the next
        // creation.
        DebugLog.error("Updating app version failed", e)
    }

    /**
     * Handle the [Intent] if it comes from an external source
     * @param intent The [Intent]
     */
    private fun handleIntent(intent: Intent) {
        when (intent.action) {
            "com.valsalia.apps.mydoro.senior.NEW_INVITATION" -> {
                // The NEW_INVITATION action opens the nav_ixletra destination; other actions are
                // ignored here.
                goToMainNavigationFragment(R.id.nav_ixletra)
            }
        }
        // Because the intent is cleared here, onCreate must read deepLink before this call;
        // onNewIntent sets the new intent back right after.
        setIntent(null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val deviceStatusViewModel =
            ViewModelProvider(this).get(NavigationActivityViewModel::class.java)
        val pendingInvitationsViewModel =
            ViewModelProvider(this).get(PendingInvitationsViewModel::class.java)
        bannerButton =
            binding.navDrawer.getHeaderView(0).findViewById(R.id.imageview_icon_premium_corner)
        // Holds the last applied value, null before the first, so the menu is rebuilt only on a
        // change: for true, true, false it is inflated twice.
        var previousValue: Boolean? = null
        fun updateDrawerMenu(hasRelativesOrInvitations: Boolean) {
            if (hasRelativesOrInvitations != previousValue) {
                previousValue = hasRelativesOrInvitations
                binding.navDrawer.menu.clear()
                if (hasRelativesOrInvitations) {
                    binding.navDrawer.inflateMenu(R.menu.activity_main_drawer)
                } else {
                    binding.navDrawer.inflateMenu(R.menu.no_relatives_drawer)
                    // Only the no-relatives branch resets the drawer state here; otherwise
                    // updateIxleTraBadge sets it.
                    applyDrawerState(false)
                }
            }
            if (hasRelativesOrInvitations) {
                // Runs on every true value, even when the menu was not rebuilt.
                singleEvent.clearValue()
            }
        }

        deviceStatusViewModel.watchAnyPending(appUtil.getUserId(), appUtil.getEmail())
            .observe(this) { hasRelativesOrInvitations ->
                updateDrawerMenu(hasRelativesOrInvitations)
            }
        fun updateIxleTraBadge(pendingInvitationsViewModel: PendingInvitationsViewModel, o1: Any?) {
            // The same value drives both the drawer state and the menu item's badge.
            val showDrawableMenuBadge =
                pendingInvitationsViewModel.hasIncomingInvitations(appUtil.getEmail())
            applyDrawerState(showDrawableMenuBadge)
            // The safe call skips the badge when the current menu has no such item; that item's
            // action view must be a NavigatorBadge for the cast.
            binding.navDrawer.menu.findItem(R.id.menu_item_ixletra)
                ?.let {
                    val ixletraMenu =
                        it.actionView as NavigatorBadge
                    ixletraMenu.showBadge(showDrawableMenuBadge)
                }
        }

        singleEvent.observe(this) { o1 ->
            updateIxleTraBadge(
                pendingInvitationsViewModel,
                o1
            )
        }
        deviceStatusViewModel.observeRelatives(appUtil.getUserId())
            .observe(this) { entityServices ->
                updateResponseBanner(
                    entityServices
                )
            }
        checkAppVersion()
        ErrorReporter.register(this)
        if (!appUtil.isFirstStatusPost()) {
            // The flag is set right after enqueueing, not when the work finishes, so the upload is
            // queued only once.
            val uploadPushWork = OneTimeWorkRequestBuilder<UploadStatusRxWorker>().build()
            WorkManager.getInstance(this).enqueue(uploadPushWork)
            appUtil.setFirstStatusPost(true)
        }
        // Before Android 10, background location needs no separate permission, so scheduling
        // starts at once; from Q on, it waits for that grant.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q ||
            isPermissionGranted(this, Manifest.permission.ACCESS_BACKGROUND_LOCATION))
        {
            LocationScheduler.start()
        }
        // This one instance supplies the settings posted below and is also given to the receiver
        // that saves incoming settings.
        var handleFlagUpdate = DoroSettingsSync(this)
        fun onRemoteSettingsError(e: Throwable) {
            DebugLog.log("Could not post remote settings: " + e.message)
        }

        fun onRemoteSettingsPosted() {
            // The flag is set only on success, so a failed post is retried the next time the
            // activity is created.
            appUtil.setFirstSettingsPost(true)
            DebugLog.log("Successfully posted remote settings.")
        }

        if (!appUtil.isFirstSettingsPost()) {
            compositeDisposable.add(
                ApiClient.instance.getService().updateRemoteSettings(
                    appUtil.getUserId(),
                    appUtil.getDeviceKey(),
                    handleFlagUpdate.getCurrentSettings()
                )
                    .subscribeOn(Schedulers.io())
                    .subscribe(
                        { onRemoteSettingsPosted() },
                        { e -> onRemoteSettingsError(e) })
            )
        }
        run {
            val eventService = Bundle()
            eventService.putBoolean(
                "com.valsalia.apps.mydoro.senior.send_update_to_relative",
                false
            )
            DeviceStatusService.start(applicationContext, eventService)
        }

        fun mapToSettings(entity: UserEntity): User {
            // The UserEntity is returned unchanged as a User, with no field conversion.
            return entity
        }

        fun applySettings(user: User) {
            // The alert count starts at zero from the stored user's name and phone.
            populateSeniorHeader(SeniorAlertCount(user.id, user.fullName, user.phone, 0))
        }

        fun onSettingsError(e: Throwable) {
            // Load failures go to report and the header is left as it was.
            report(e)
        }

        run {
            // The query runs on the io scheduler and its result is delivered on the main thread,
            // where the header is updated.
            compositeDisposable.add(
                BaseApplication.instance.getDatabase()
                    .userDao()
                    .getUser(appUtil.getUserId())
                        .map { k -> mapToSettings(k) }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ g -> applySettings(g) }, { e -> onSettingsError(e) }
                    )
            )
        }

        // Registered here and unregistered in onDestroy, so settings broadcasts are saved only
        // while this activity exists.
        remoteSettingsReceiver = RemoteSettingsReceiver(handleFlagUpdate)
        LocalBroadcastManager.getInstance(this).registerReceiver(
            remoteSettingsReceiver!!,
            IntentFilter("com.valsalia.apps.mydoro.senior.ACTION_REMOTE_SETTINGS_UPDATED")
        )
        // Read before handleIntent clears the intent; takeIf leaves it null whenever a saved state
        // exists.
        deepLink = intent.takeIf { savedInstanceState == null }
        handleIntent(intent)
    }

    override fun selectDestination(destinationId: Int) {
        super.selectDestination(destinationId)
        // The deep link is applied once, after the base class's selection, then cleared so later
        // selections do not repeat it.
        deepLink?.let { navController.handleDeepLink(it) }
        deepLink = null
    }

    override val backupDestination: Int? get() {
        return destinationId
    }

    override fun rememberDestination(integer: Int?) {
        destinationId = integer
    }

    class RemoteSettingsReceiver(private val syncViewModel: DoroSettingsSync) : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // The extra holds the settings as JSON. They are parsed with the shared Gson instance
            // and saved through the same DoroSettingsSync used for posting.
            val remoteSettings = GsonHolder.gson.fromJson(
                intent.getStringExtra("com.valsalia.apps.mydoro.senior.EXTRA_REMOTE_SETTINGS"),
                RemoteSettings::class.java
            )
            syncViewModel.saveSettings(remoteSettings)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The local copy lets the nullable property be checked once; it is null if onCreate never
        // reached the registration.
        val receiver = remoteSettingsReceiver
        if (receiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // handleIntent clears the intent, then the new one is set as current, so getIntent returns
        // it afterwards.
        handleIntent(intent)
        setIntent(intent)
    }

    override val menuItemMap: Map<Int, Int> get() {
        // Maps drawer menu item ids to navigation destination ids.
        return mapOf(
            R.id.menu_item_no_relatives to R.id.nav_no_relatives,
            R.id.menu_item_ixletra to R.id.nav_ixletra
        )
    }

    private fun updateResponseBanner(list: List<EntityService>?) {
        val hasService = list?.isNotEmpty() ?: false
        if (hasService) {
            // Only the first service is checked, and both "active" and "canceled" count as active.
            // For example, a first status of "canceled" opens the activation screen when the
            // response flag is unset. Any other status, such as "pending", leaves the banner
            // unchanged.
            val active = list!!.first().status == "active" || list.first().status == "canceled"
            DebugLog.log("Response service found and active: $active")
            // While the response flag is unset, the activation screen replaces this one; once it
            // is set, the banner is shown instead.
            if (active && !appUtil.getResponseActive()) {
                val intent =
                    Intent(this@NavigationActivity, ResponseActivationActivity::class.java)
                intent.action = "com.valsalia.apps.mydoro.senior.ACTION_REQUEST_ACTIVATION"
                startActivity(intent)
                finish()
            } else if (active) {
                bannerButton.visibility = View.VISIBLE
            }
        } else {
            DebugLog.log("Response service no longer available.")
            // A null or empty list hides the banner; INVISIBLE keeps its layout space.
            bannerButton.visibility = View.INVISIBLE
        }
    }

    override fun onResume() {
        super.onResume()
        // Requested on every resume, not only the first.
        PowerUtil.requestIgnoreBatteryOptimizations(this)
    }
}
