/*
 * Only when the app's own package is replaced and the API level is at least 26, enqueues a
 * one-time UploadUpdatedSettingsListWorker request tagged "UPDATED_SETTINGS_LIST_WORK" so
 * WorkManager can find it by tag.
 */
package com.valsalia.apps.mydoro

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.valsalia.apps.mydoro.remotesettings.UploadUpdatedSettingsListWorker

class PackageReplacedReceiver : BroadcastReceiver() {

	companion object;

	override fun onReceive(context: Context, intent: Intent) {
		if ((intent.action == Intent.ACTION_MY_PACKAGE_REPLACED) && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)) {
			val workRequest =
				OneTimeWorkRequestBuilder<UploadUpdatedSettingsListWorker>()
					.addTag("UPDATED_SETTINGS_LIST_WORK")
					.build()
			WorkManager.getInstance(context).enqueue(workRequest)
		}
	}
}
