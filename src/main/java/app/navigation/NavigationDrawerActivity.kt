/*
 * Base activity for a screen with a navigation drawer. onCreate inflates the layout, reads the
 * preference store, and wires the drawer toggle, the menu listener, the back-stack listener and a
 * local broadcast receiver for failed token refreshes. Drawer taps map menu ids to destinations
 * and navigate with pop-up-to and fade options, and each back-stack change then recomputes the
 * drawer lock, toolbar title and checked menu item from primaryFragment. Rx subscriptions for
 * profile images and user-status checks go into compositeDisposable, which onDestroy disposes
 * while also unregistering the receiver.
 */
package app.navigation

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentManager
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.NavOptions
import app.api.ApiClient
import app.core.NavigationActivity
import app.core2.ActivityHelper
import app.core2.AppLogger
import app.core2.ImageLoader
import app.core2.PreferenceStore
import app.databinding.MainActivityBinding
import app.model.SeniorAlertCount
import app.widgets.BadgeDrawable
import com.valsalia.apps.mydoro.account.AccountActivity
import com.valsalia.apps.mydoro.api.models.UserStatus
import com.valsalia.apps.mydoro.senior.R
import com.valsalia.apps.mydoro.settings.personalinformation.DeleteAccountFragment
import com.google.android.material.navigation.NavigationView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

abstract class NavigationDrawerActivity : NavigationFragment2(),
    NavigationView.OnNavigationItemSelectedListener,
    FragmentManager.OnBackStackChangedListener {

    /**
     * Created in onCreate and disposed in onDestroy, it holds the profile-image loads and
     * user-status requests.
     */
    protected lateinit var compositeDisposable: CompositeDisposable
    private var imageDisposable: Disposable? = null

    protected lateinit var appUtil: PreferenceStore
    private lateinit var receiver: BroadcastReceiver
    /**
     * Set by the first failed-refresh broadcast so that later broadcasts do not start a second
     * AccountActivity.
     */
    private var tokenRefreshFailed = false

    /**
     * Its toolbar navigation click listener and drawer arrow drawable are replaced in onCreate,
     * and applyDrawerState casts that drawable back to BadgeDrawable.
     */
    protected lateinit var actionBarDrawerToggle: ActionBarDrawerToggle

    lateinit var binding: MainActivityBinding

    private val mainNavGraphId = R.navigation.nav_main
    override val graphId: Int
        get() = mainNavGraphId

    override val navHostId: Int = R.id.nav_host_main

    /** Map drawer menu items into destinations **/
    abstract val menuItemMap: Map<Int, Int>

    /**
     * Fixed drawer entries merged with the subclass's menuItemMap; putAll lets a subclass entry
     * replace one of these three when it uses the same menu id.
     */
    protected val menuItemDestinations = mutableMapOf(
        R.id.menu_item_ixletra to R.id.nav_ixletra,
        R.id.menu_item_settings to R.id.nav_settings,
        R.id.menu_item_contacts to R.id.nav_contacts,
    ).apply {
        putAll(menuItemMap)
    }

    /**
     * Pops back to backupDestination, keeping it on the stack, then navigates single-top with fade
     * animations, so drawer jumps do not pile screens on top of each other; backupDestination!!
     * throws when it is null.
     */
    fun goToMainNavigationFragment(route: Int, args: Bundle? = null) {

        val navOptionsBuilder = NavOptions.Builder()
        navOptionsBuilder.setPopUpTo(backupDestination!!, false)
        val navOptions = navOptionsBuilder
            .setLaunchSingleTop(true)
            .setEnterAnim(R.anim.fade_in)
            .setPopEnterAnim(R.anim.fade_in)
            .setExitAnim(R.anim.fade_out_instant)
            .setPopExitAnim(R.anim.fade_out_instant)
            .build()
        navigateWithOptions(
            route,
            args,
            navOptions
        )

    }

    /**
     * Installed as the toolbar navigation listener, which the toggle calls while the drawer
     * indicator is disabled; with an empty back stack the click does nothing.
     */
    private fun onNavigationIconClick(view: View) {
        // If we have fragments on the backstack, just navigate back
        if (supportFragmentManager.backStackEntryCount > 0) {
            onBackPressed()
        }
    }

    private fun setCrashlyticsKeys() {
        FirebaseCrashlytics.getInstance().apply {
            setCustomKey("senior_id_key", appUtil.seniorId)
            // The relative id is recorded only when it differs from the senior id.
            if (appUtil.seniorId != appUtil.relativeId) {
                setCustomKey("relative_id_key", appUtil.relativeId)
            }
        }
    }

    private fun updateDrawerLock() {
        val enableDrawer = {
            binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
            supportActionBar!!.setDisplayHomeAsUpEnabled(false)
            actionBarDrawerToggle.isDrawerIndicatorEnabled = true
            Unit
        }
        val disableDrawer = {
            binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
            actionBarDrawerToggle.isDrawerIndicatorEnabled = false
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            Unit
        }
        // Runs a set of actions based on a set of criteria
        val stackSize = supportFragmentManager.backStackEntryCount
        // Example: a ToolbarFragment always unlocks the drawer. A null primaryFragment unlocks it
        // only with at most one back-stack entry, because two entries hit the first branch and
        // lock it. Any other fragment locks it.
        when {
            stackSize > 1 && primaryFragment !is ToolbarFragment -> disableDrawer()
            primaryFragment == null || primaryFragment is ToolbarFragment -> enableDrawer()
            else -> disableDrawer()
        }
    }

    /** Force toolbar title updates */
    private fun updateToolbarTitle() {
        // Skip if on the base layer
        val toolbarFragment = primaryFragment as? ToolbarFragment
        // The title is pushed only when there is at least one back-stack entry and the primary
        // fragment is a ToolbarFragment.
        if (supportFragmentManager.backStackEntryCount <= 0 || toolbarFragment == null) return

        toolbarFragment.updateTitle()
    }

    private fun checkUserDeleted() {
        val deleteFrag = primaryFragment
        // Matches by simple class name, comparing against a freshly built DeleteAccountFragment
        // instance.
        val isDelete = deleteFrag?.javaClass?.simpleName == DeleteAccountFragment()::class.java.simpleName
        if (isDelete) {
            // A failed status request is treated as a missing user and leads to logout; the
            // subscription is disposed together with compositeDisposable.
            compositeDisposable.add(
                ApiClient
                    .service
                    .getUserStatus(appUtil.relativeId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        this::onUserStatusLoaded,
                        this::onUserStatusError
                    )
            )
        }
    }

    private fun onUserStatusError(e: Throwable) {
        AppLogger.logError("User could not be found, log them out", e)
        logout()
    }

    private fun onUserStatusLoaded(userStatus: UserStatus?) {
        println("Is user deleted: $userStatus")
    }

    fun loadProfileImage(cacheControl: Boolean) {
        // Uses the first header view of the navigation drawer.
        val profileLayout = binding.navigationView.getHeaderView(0)
        val imageView: ImageView = profileLayout.findViewById(R.id.image_profile_nav)

        ImageLoader.getInstance(this).loadProfileThumbnail(
            appUtil.seniorId,
            imageView,
            cacheControl
        ) {
            // Each disposable from the loader is kept so that onDestroy can cancel the load.
            compositeDisposable.add(it)
        }
    }

    /** The signed-in user's preferences (the same store as [appUtil]). */
    fun getPreferenceStore(): PreferenceStore = appUtil

    /**
     * Clears the stored sign-in state before opening AccountActivity, then finishes this activity
     * and the activities below it in the task that share its affinity.
     */
    fun logout() {
        appUtil.signOut()
        startActivity(Intent(this, AccountActivity::class.java))
        finishAffinity()
    }

    /** Select the item on the drawer if it is on the menu, otherwise select the backup destination **/
    protected open fun selectCheckedMenuItem() {
       val currentBackStack = supportFragmentManager
       val navController =  navController
       val currentRouteId = navController.currentDestination?.id
       // Takes the first menu id whose destination equals the current destination and falls back
       // to backupDestination; for example, with nav_settings as the current destination,
       // menu_item_settings is checked.
       val routeId = menuItemDestinations.asIterable().firstOrNull() { it.value == currentRouteId }?.key
           ?: backupDestination
       if (routeId != null) binding.navigationView.setCheckedItem(routeId)
    }

    /**
     * Shows or hides the badge on the drawer icon and refreshes the drawer lock.
     */
    fun applyDrawerState(status: Boolean) {
        // The cast relies on onCreate having set the drawable to a BadgeDrawable.
        val drawable = actionBarDrawerToggle.drawerArrowDrawable as BadgeDrawable
        if (status) drawable.show() else drawable.hide()
        updateDrawerLock()
    }

    protected open fun populateSeniorHeader(senior: SeniorAlertCount) {
        val headerLayout = binding.navigationView.getHeaderView(0)
        val seniorNameTextView = headerLayout.findViewById<TextView>(R.id.text_senior_name_drawer)
        val seniorPhoneTextView =
            headerLayout.findViewById<TextView>(R.id.text_senior_phone_drawer)

        seniorNameTextView.text = senior.fullName
        seniorPhoneTextView.text = senior.phoneNumber
        loadProfileImage(cacheControl = false)
    }

    /**
     * An unmapped item returns false, so the drawer does not mark it as selected; the drawer
     * closes either way.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        val routeId = menuItemDestinations[item.itemId]
        val gotoFragment = when (routeId) {
            null -> false
            else -> {
                goToMainNavigationFragment(routeId)
                true
            }
        }

        binding.drawerLayout.closeDrawer(GravityCompat.START)
        return gotoFragment
    }

    override fun onBackPressed() {
        // The checks run in order: an open drawer is only closed, a fragment whose
        // blocksBackPressed is true swallows the press, and otherwise the default back handling
        // runs.
        when {
            // If the nav drawer is open close it
            binding.drawerLayout.isDrawerOpen(GravityCompat.START) -> {
                binding.drawerLayout.closeDrawer(GravityCompat.START)
            }

            // If the current fragment blocks back presses, consume it, ignore otherwise
            (primaryFragment as? NavigationFragment)?.blocksBackPressed() == true -> {
            }

            // In all other cases pass along the back action to the controller
            else -> {
                super.onBackPressed()
            }
        }
        // Runs after every back press, including presses that only closed the drawer.
        checkUserDeleted()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MainActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The binding must be inflated before its toolbar can be installed as the action bar.
        setSupportActionBar(binding.mainContent.toolbarBinding.toolbar)
        compositeDisposable = CompositeDisposable()
        appUtil = PreferenceStore.getInstance(this)
        // Reads appUtil, so it must follow the PreferenceStore assignment.
        setCrashlyticsKeys()

        /** --------------------------------------------------------------------------------------
         * Set up the navigation drawer
         */
        actionBarDrawerToggle = object : ActionBarDrawerToggle(
            this, binding.drawerLayout,
            binding.mainContent.toolbarBinding.toolbar,
            R.string.navigation_drawer_open,
            R.string.navigation_drawer_close
        ) {
            override fun onDrawerOpened(drawerView: View) {
                super.onDrawerOpened(drawerView)
                // Refreshes the activity through ActivityHelper each time the drawer finishes
                // opening.
                ActivityHelper.refresh(this@NavigationDrawerActivity)
            }
        }.apply {
            setToolbarNavigationClickListener { onNavigationIconClick(it) }
        }

        actionBarDrawerToggle.syncState()
        binding.drawerLayout.addDrawerListener(actionBarDrawerToggle)

        // Register fragment backstack listener
        supportFragmentManager.addOnBackStackChangedListener(this)

        binding.navigationView.setNavigationItemSelectedListener(this)

        // The badge starts hidden, and applyDrawerState shows or hides it later.
        actionBarDrawerToggle.drawerArrowDrawable = BadgeDrawable(this).also {
            it.hide()
        }

        // ------------------------------------------------------------
        // Refresh token failure will take user out of main app
        // ------------------------------------------------------------
        receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Only the first broadcast acts, and the flag stays set for the life of this
                // activity.
                if (!tokenRefreshFailed) {
                    tokenRefreshFailed = true
                    startActivity(
                        Intent(this@NavigationDrawerActivity, AccountActivity::class.java).apply {
                            // The same action string as the filter is passed on, so
                            // AccountActivity receives it.
                            action = "com.valsalia.apps.mydoro.senior.ACTION_FAILED_REFRESH_TOKEN"
                        }
                    )
                    finish()
                }
            }
        }

        // Registered with the local broadcast manager, so only broadcasts sent inside this app
        // reach it; onDestroy unregisters it.
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(
                receiver,
                IntentFilter("com.valsalia.apps.mydoro.senior.ACTION_FAILED_REFRESH_TOKEN")
            )
    }

    /**
     * dispose our disposables!
     */
    override fun onDestroy() {
        super.onDestroy()
        // After dispose, any disposable added to the composite is disposed at once instead of
        // being kept.
        compositeDisposable.dispose()
        imageDisposable?.dispose()

        LocalBroadcastManager
            .getInstance(this)
            .unregisterReceiver(receiver)
    }

    /**
     * Called when the senior activity UI has finished initializing.
     */
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Sync the toggle state after onRestoreInstanceState has occurred.
        actionBarDrawerToggle.syncState()
    }

    /**
     * Called when the fragment backstack has been modified
     */
    override fun onBackStackChanged() {
        // Each back-stack change refreshes the activity, then recomputes the drawer lock, toolbar
        // title and checked menu item from the new top of the stack.
        ActivityHelper.refresh(this)
        updateDrawerLock()
        updateToolbarTitle()
        selectCheckedMenuItem()
    }

}
