/*
 * Supplies the senior-app component and schedules auto-answering. scheduleAutoAnswer starts
 * auto-answering, replaces any earlier alarm and sets an alarm clock five minutes out whose
 * broadcast reaches AutoAnswerReceiver. onTerminate cancels that pending alarm.
 */
package com.valsalia.apps.mydoro

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Intent
import app.core.AppSingletonModule
import app.core.SeniorAppSingletonComponent
import app.core.SeniorAppSingletonModule
import phone.PhoneStateReceiver

class ResponseApp : BaseApplication() {

	companion object {}

	/**
	 * Both modes use the same intent and request code, so they refer to one PendingIntent; false
	 * adds FLAG_NO_CREATE and returns null when none exists, while true creates or updates it.
	 */
	private fun createAlarmIntent(
		withImmutability: Boolean
	): PendingIntent? {
		val intent = Intent(applicationContext, AutoAnswerReceiver::class.java)
		return PendingIntent.getBroadcast(
			applicationContext, 235,
			intent,
			if (withImmutability) {
				PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
			} else {
				PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE
			}
		)
	}

	override fun createComponent(): AppSingletonModule {
		val component = SeniorAppSingletonComponent.instance
		component.initialize(this)
		return SeniorAppSingletonModule(component, this)
	}

	fun scheduleAutoAnswer() {
		if (!PhoneStateReceiver.isAutoAnswerActive()) {
			PhoneStateReceiver.startAutoAnswering()
		}

		val alarmManager = applicationContext.getSystemService(AlarmManager::class.java)

		val existingAlarm = createAlarmIntent(false)
		// Cancelling the old alarm and its PendingIntent means repeated calls keep one alarm and
		// restart the five-minute countdown.
		existingAlarm?.apply {
			alarmManager.cancel(this)
			this.cancel()
		}

		// The trigger time is now plus 5 × 60 × 1000 = 300000 ms.
		alarmManager.setAlarmClock(
			AlarmManager.AlarmClockInfo(
				// 5m in MS
				(System.currentTimeMillis() + 5 * 60 * 1000),
				null
			),
			createAlarmIntent(true)
		)
	}

	override fun onTerminate() {
		super.onTerminate()
		val alarmManager = applicationContext.getSystemService(AlarmManager::class.java)
		val existingAlarm = createAlarmIntent(false)
		existingAlarm?.apply {
			alarmManager.cancel(this)
			this.cancel()
		}
		if (PhoneStateReceiver.isAutoAnswerActive()) {
			applicationContext.unregisterReceiver(PhoneStateReceiver)
		}
	}
}
