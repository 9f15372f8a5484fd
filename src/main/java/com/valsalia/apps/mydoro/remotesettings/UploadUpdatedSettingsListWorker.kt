package com.valsalia.apps.mydoro.remotesettings

import android.content.Context
import androidx.work.RxWorker
import androidx.work.WorkerParameters
import app.api.ApiClient
import app.core2.AppLogger
import app.core2.PreferenceStore
import io.reactivex.Single
import remotesettings.DoroSettingsSync

/**
 * After an app update (PackageReplacedReceiver) the phone's settings, as this version reads them,
 * are sent again as the device's settings. Nothing is sent while signed out; a failed send is
 * retried.
 */
class UploadUpdatedSettingsListWorker(context: Context, params: WorkerParameters) : RxWorker(context, params) {
    override fun createWork(): Single<Result> {
        val preferences = PreferenceStore[applicationContext]
        if (!preferences.isSignedIn) return Single.just(Result.success())
        return Single.fromCallable { DoroSettingsSync(applicationContext).getCurrentSettings() }
            .flatMapCompletable { settings ->
                ApiClient.service.updateRemoteSettings(preferences.seniorId, preferences.deviceKey, settings)
            }
            .toSingleDefault(Result.success())
            .onErrorReturn { error ->
                AppLogger.logError("Could not upload the updated settings list", error)
                Result.retry()
            }
    }
}
