/*
 * Background work that refreshes the relatives linked to one senior. It fetches the responders
 * from the API and maps each one that has a relative into a user row and a relation row. It then
 * calls AssistanceConnector with a value that depends on whether any relation exists. Inside one
 * Room transaction, it removes invitations for those phones and replaces the senior's relations.
 * An unsuccessful response fails with its code and message in the output data, and a thrown
 * exception fails with no data.
 */
package com.valsalia.apps.mydoro.responder

import android.content.Context
import androidx.room.withTransaction
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.WorkerParameters
import app.location.AssistanceConnector
import com.valsalia.apps.mydoro.BaseApplication
import app.core2.AppLogger
import app.core2.ModelMapper
import app.core2.PreferenceStore
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import app.api.ApiClient

class FetchRelativesWorker constructor(
    context: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(context, workerParams) {

    companion object

    /**
     * doWork runs on the IO dispatcher because it performs network and database calls.
     */
    private val dispatcher = Dispatchers.IO

    override val coroutineContext: CoroutineDispatcher
        get() = dispatcher

    override suspend fun doWork(): Result = coroutineScope {
        AppLogger.logTagged("FetchRelativesWorker - doWork")

        val context = applicationContext
        val appUtil = PreferenceStore.get(context)
        // Falls back to the stored user id when the caller passed no senior id.
        val seniorId = inputData.getInt("senior_id_param_key", appUtil.userId)

        return@coroutineScope try {
            val response = ApiClient.service.getResponders(seniorId)
            val data = response.body()

            // A successful response with a null body also takes the failure branch below.
            if (response.isSuccessful && data != null) {
                val responders = data.responders
                val relatives = responders.mapNotNull {
                    it.relative?.let { relative ->
                        ModelMapper.toRelativeModel(relative)
                    }
                }.toTypedArray()
                // Built from the same filter as relatives, so both arrays skip responders without
                // a relative and have equal length.
                val relations = responders.mapNotNull {
                    it.relative?.let { relative ->
                        ModelMapper.toRelativeRelation(relative, relative.id, seniorId)
                    }
                }.toTypedArray()

                // The value passed depends only on whether any relation was mapped: 0 for none, 2
                // otherwise.
                if (relations.isEmpty()) {
                    AssistanceConnector.connect(context, 0)
                } else {
                    AssistanceConnector.connect(context, 2)
                }

                // Because every step runs in one transaction, readers never see the senior with
                // relations deleted but not yet reinserted, and an exception rolls back all steps
                // before the catch fails the work.
                BaseApplication.database.withTransaction {
                    responders.forEach {
                        if (it.relative != null) {
                            // Pending invitations whose phone now belongs to a relative are
                            // removed.
                            BaseApplication.database.invitationDao().deleteByPhone(it.relative.phone)
                        }
                    }
                    // Relations are replaced rather than merged, so relatives no longer returned
                    // by the server disappear locally.
                    BaseApplication.database.userRelationDao().deleteBySenior(seniorId)
                    BaseApplication.database.userDao().insertAll(*relatives)
                    BaseApplication.database.userRelationDao().insertRelations(*relations)
                }
                Result.success()
            } else {
                // Prefers the server's error body text and falls back to the HTTP status message.
                val message = response.errorBody()?.string() ?: response.message()
                val data = Data.Builder()
                    .putInt("server_response_param_key", response.code())
                    .putString("server_response_string_param_key", message)
                    .build()

                Result.failure(data)
            }
        } catch (e: Exception) {
            // Any network, parsing or database exception ends the work with Result.failure, which
            // WorkManager does not retry.
            e.printStackTrace()
            Result.failure()
        }
    }
}
