/*
 * Resets the host activity's chrome when the invite-complete view is destroyed, depending on
 * platform. On Android it hides the action bar, locks the drawer closed and moves to the main menu
 * unless that is already the current destination. Elsewhere it shows the action bar and unlocks
 * the drawer.
 */
package com.valsalia.apps.mydoro.invitation

import androidx.drawerlayout.widget.DrawerLayout
import invitation.InviteCompleteFragment
import app.platform.isAndroid
import com.valsalia.apps.mydoro.base.BaseMainActivity
import com.valsalia.apps.mydoro.senior.R

class RelativeInviteCompleteFragment : InviteCompleteFragment() {

        override fun onDestroyView() {
                super.onDestroyView()

                // the navigation drawer state depends on the platform
                val navigationActivity = activity as BaseMainActivity
                if (isAndroid()) {
                            navigationActivity.supportActionBar!!.hide()
                            navigationActivity.binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
                            // redirecting to the main menu
                            if (navigationActivity.navController.currentDestination!!.id != R.id.nav_fp_main_menu) {
                                navigationActivity.selectDestination(R.id.nav_fp_main_menu)
                            }
                        }
                else {
                            navigationActivity.supportActionBar!!.show()
                            navigationActivity.binding.drawerLayout
                                    .setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
                        }
            }
}
