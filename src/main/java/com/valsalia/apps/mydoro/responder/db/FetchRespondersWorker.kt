/*
 * Background job that downloads one senior's responders from the API and replaces that senior's
 * stored contacts and responders with them. The senior id comes from the input data, falling back
 * to the stored preference, and the work fails at once when no such senior is stored locally. A
 * successful response is mapped to contact and responder models and written in one Room
 * transaction; an unsuccessful response ends as success with the status code and error text in the
 * output data; any thrown exception ends as failure.
 */
package com.valsalia.apps.mydoro.responder.db

import android.content.Context
import androidx.room.withTransaction
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.WorkerParameters
import com.valsalia.apps.mydoro.BaseApplication
import com.valsalia.apps.mydoro.api.models.ApiContact
import app.core2.PreferenceStore
import app.core2.toContactModel
import app.core2.toResponderModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import app.api.ApiClient

class FetchRespondersWorker(context: Context, workerParams: WorkerParameters) :
    CoroutineWorker(context, workerParams) {
    /**
     * Network and database calls in doWork run on the IO dispatcher.
     */
    override val coroutineContext: CoroutineDispatcher = Dispatchers.IO

    override suspend fun doWork(): Result = coroutineScope {
        val prefs = PreferenceStore.get(applicationContext)
        // Without an explicit senior id in the input, the signed-in senior's id is used.
        val seniorId = inputData.getInt(
            "senior_id_param_key",
            prefs.seniorId
        )

        // Checked before the network call, so no request is made for a senior missing locally.
        val hasSenior = BaseApplication.databaseLazy.seniorDao.hasSenior(seniorId)
        if (!hasSenior) {
            return@coroutineScope Result.failure()
        }

        try {
            val result = ApiClient.instance.service.getResponders(seniorId)

            val data = result.body()
            if (result.isSuccessful && data != null) {
                // Every responder yields a responder row, but only those carrying a non-null,
                // non-empty contact yield a contact row: three responders, one without a contact,
                // give three responder rows and two contact rows.
                val responders = data.responders

                // Contacts
                val contacts = responders
                    .mapNotNull { it.contact }
                    .filter { it != ApiContact.emptyInstance }
                    .map { it.toContactModel(seniorId) }

                // Responders
                val responderModels = responders.map { it.toResponderModel(seniorId) }

                // Deletes and inserts run in one transaction, so readers never see the senior's
                // data cleared but not yet replaced, and a failed insert rolls the deletions back.
                BaseApplication.databaseLazy.withTransaction {
                    // Clear contacts and responders for senior
                    BaseApplication.databaseLazy.contactDao.deleteBySeniorId(seniorId)
                    BaseApplication.databaseLazy.responderDao.deleteBySeniorId(seniorId)

                    // Store content
                    BaseApplication.databaseLazy.contactDao.insertAll(contacts)
                    BaseApplication.databaseLazy.responderDao.insertAll(responderModels)
                }

                Result.success()
            } else {
                // The error body is preferred; the HTTP status message is used when there is none.
                val data = Data.Builder()
                    .putInt("SERVER_RESPONSE_CODE_PARAM_KEY", result.code())
                    .putString("SERVER_RESPONSE_PARAM_KEY", result.errorBody()?.string() ?: result.message())
                    .build()

                // Ends as success so observers can read the status code and message from the
                // output data.
                Result.success(data)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // WorkManager does not retry a failed result, so a network or parse error ends this
            // run for good.
            Result.failure()
        }
    }

    companion object
}
