package com.valsalia.apps.mydoro.base

import app.navigation.NavigationDrawerActivity

/** The main screen's activity (drawer, toolbar, nav host) as the invitation screens name it. */
typealias BaseMainActivity = NavigationDrawerActivity
