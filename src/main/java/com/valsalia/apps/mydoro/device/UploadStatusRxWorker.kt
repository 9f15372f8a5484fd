/*
 * WorkManager job that reads the device status, posts it to the API and stores it in the local
 * deviceStatusDao only after the post succeeds. A failed post becomes Result.retry(), so
 * WorkManager reschedules the work, and disposing the chain disposes the status helper.
 */
package com.valsalia.apps.mydoro.device

import android.content.Context
import androidx.work.ListenableWorker.Result
import androidx.work.RxWorker
import androidx.work.WorkerParameters
import app.api.ApiClient
import com.valsalia.apps.mydoro.BaseApplication
import com.valsalia.apps.mydoro.api.models.DeviceStatus
import app.core2.PreferenceStore
import app.core.logDebug
import app.core2.toDeviceStatus
import devicestatus.DeviceStatusHelper
import io.reactivex.Single
import okhttp3.ResponseBody

class UploadStatusRxWorker(context: Context, params: WorkerParameters) : RxWorker(context, params) {
    companion object {
        private fun storeStatus(deviceStatus: DeviceStatus, deviceKey: String, @Suppress("UNUSED_PARAMETER") responseBody: ResponseBody) {
            BaseApplication.getDatabaseLazy().deviceStatusDao().insert(deviceStatus.toDeviceStatus(deviceKey))
        }

        private fun toSuccessResult(@Suppress("UNUSED_PARAMETER") responseBody: ResponseBody): Result = Result.success()

        private fun toRetryResult(@Suppress("UNUSED_PARAMETER") throwable: Throwable): Result = Result.retry()

        /**
         * Runs only when the upload subscription is disposed, as when the work is stopped; a
         * normal finish does not call it.
         */
        private fun disposeHelper(worker: UploadStatusRxWorker) {
            worker.deviceStatusHelper.dispose()
        }

        /**
         * onErrorReturn covers only the post, so an error from getDeviceStatus in createWork is
         * not turned into a retry.
         */
        private fun uploadStatus(worker: UploadStatusRxWorker, deviceKey: String, deviceStatus: DeviceStatus): Single<Result> =
            ApiClient.instance.service.updateDeviceStatus(worker.preferences.seniorId, deviceKey, deviceStatus)
                .doOnSuccess { responseBody -> storeStatus(deviceStatus, deviceKey, responseBody) }
                .map { responseBody -> toSuccessResult(responseBody) }
                .onErrorReturn { throwable -> toRetryResult(throwable) }
                .doOnDispose { disposeHelper(worker) }
    }

    private val preferences = PreferenceStore.getInstance(context)
    private val deviceStatusHelper = DeviceStatusHelper(context)

    override fun createWork(): Single<Result> {
        logDebug("Upload Status Worker is running.")
        // The device key is read once and reused for both the post and the stored row.
        val deviceKey = preferences.getDeviceKey()
        return deviceStatusHelper.getDeviceStatus()
            .flatMap { deviceStatus -> uploadStatus(this, deviceKey, deviceStatus) }
    }
}
