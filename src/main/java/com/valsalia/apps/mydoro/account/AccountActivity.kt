package com.valsalia.apps.mydoro.account

import android.os.Bundle
import app.navigation.NavigationFragment2
import com.valsalia.apps.mydoro.senior.R

/**
 * Hosts the account screens (graph nav_account): terms first, skipped once accepted, then sign-in
 * by SMS code or email, create account and forgot password. A finished sign-in opens MainActivity.
 */
class AccountActivity : NavigationFragment2() {

    override val navHostId: Int = R.id.nav_host_account

    override val graphId: Int = R.navigation.nav_account

    /**
     * No fallback destination is given for the account graph.
     */
    override val backupDestination: Int? = null

    /**
     * Stores nothing, so where the user was in the account flow is not kept.
     */
    override fun rememberDestination(destination: Int?) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout holds the nav host that navHostId names.
        setContentView(R.layout.activity_account)
    }
}
