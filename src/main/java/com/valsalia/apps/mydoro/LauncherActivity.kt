package com.valsalia.apps.mydoro

import android.app.NotificationManager
import android.os.Bundle
import app.core.LocationGateActivity
import app.startup.Injector

class LauncherActivity : LocationGateActivity() {

	override fun onCreate(savedInstanceState: Bundle?) {
		// Injection runs before super.onCreate so injected members exist when the base class
		// starts using them.
		Injector.instance.inject(this)
		super.onCreate(savedInstanceState)

		// Clear system notification if the user starts the app from the launcher.
		getSystemService(NotificationManager::class.java)
			.cancel(123098234)
	}
}
