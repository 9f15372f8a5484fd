/*
 * Serves the responder screens for one senior by combining remote API calls with local database
 * queries. Each add, delete and priority call runs on the IO dispatcher inside a liveData block
 * and emits a single ApiResult, turning an UnknownHostException into a no-network error result.
 * Reads return the DAO's LiveData directly. syncAndObserveContacts first schedules a background
 * fetch job and then returns the stored list. A single shared instance is reached through
 * getInstance.
 */
package responder.db

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.api.ApiClient
import app.api.ApiResult
import app.core2.NetworkErrors
import app.model.NonResponderListItem
import app.model.ResponderListItem
import app.model.ResponderPriorities
import com.valsalia.apps.mydoro.BaseApplication
import com.valsalia.apps.mydoro.api.models.ApiContact
import com.valsalia.apps.mydoro.db.AppDatabase
import com.valsalia.apps.mydoro.responder.db.FetchRespondersWorker
import kotlinx.coroutines.Dispatchers
import java.net.UnknownHostException

class ResponderRepository private constructor() {

    /**
     * The getter asks BaseApplication on every access, so the repository keeps no database
     * reference of its own.
     */
    private val database: AppDatabase
        get() = BaseApplication.getDatabaseLazy()

    fun enqueueResponderSync(seniorId: Int) {
        // FetchRespondersWorker has to read the id back under this exact key string.
        val seniorIdParamKey = "senior_id_param_key"
        val inputData = Data.Builder()
                .putInt(seniorIdParamKey, seniorId)
                .build()
        // With a CONNECTED constraint, the job waits until a network is available instead of
        // failing while offline.
        val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()
        val work = OneTimeWorkRequest.Builder(FetchRespondersWorker::class.java)
                .setInputData(inputData)
                .setConstraints(constraints)
                .build()
        val workManager = WorkManager.getInstance()
        // The unique name does not include seniorId, so REPLACE cancels whatever sync is pending
        // for any senior. For example, enqueuing senior 1 and then senior 2 leaves only the job
        // for senior 2.
        workManager.enqueueUniqueWork("responders_remote_to_local_sync_work", ExistingWorkPolicy.REPLACE, work)
    }

    fun addResponderContact(seniorId: Int, contact: ApiContact): LiveData<ApiResult<Void>> {
        return liveData(Dispatchers.IO) {
            // Only UnknownHostException is caught here; any other exception thrown by the call is
            // not turned into a result.
            val result = try {
                ApiClient.getService().addResponderContact(seniorId, contact)
            } catch (e: UnknownHostException) {
                NetworkErrors.createNoNetworkError()
            }
            emit(result)
        }
    }

    fun addResponderRelative(seniorId: Int, userId: Int): LiveData<ApiResult<Void>> {
        return liveData(Dispatchers.IO) {
            val result = try {
                ApiClient.getService().addResponderUser(seniorId, userId)
            } catch (e: UnknownHostException) {
                NetworkErrors.createNoNetworkError()
            }
            emit(result)
        }
    }

    // A contactId of -1 means the responder is a relative user rather than a contact.
    fun deleteResponder(seniorId: Int, relativeId: Int, contactId: Int): LiveData<ApiResult<Void>> {
        return liveData(Dispatchers.IO) {
            val result = try {
                // For example, contactId 5 removes contact 5 and relativeId is ignored, while
                // contactId -1 removes the relative user relativeId.
                if (contactId != -1) {
                    ApiClient.getService().removeResponderContact(seniorId, contactId)
                } else {
                    ApiClient.getService().removeResponderUser(seniorId, relativeId)
                }
            } catch (e: UnknownHostException) {
                NetworkErrors.createNoNetworkError()
            }
            emit(result)
        }
    }

    fun observeResponders(seniorId: Int): LiveData<List<NonResponderListItem>> {
        return database.responderDao.getRelatives(seniorId)
    }

    fun syncAndObserveContacts(seniorId: Int): LiveData<List<ResponderListItem>> {
        // The sync is scheduled before the query is returned, so the caller gets the stored rows
        // right away while the fetch waits for a network.
        enqueueResponderSync(seniorId)
        return database.responderDao.getResponders(seniorId)
    }

    fun updateResponderPriorities(seniorId: Int, responderPriorities: ResponderPriorities): LiveData<ApiResult<Void>> {
        return liveData(Dispatchers.IO) {
            val result = try {
                ApiClient.getService().setResponderPriority(seniorId, responderPriorities)
            } catch (e: UnknownHostException) {
                NetworkErrors.createNoNetworkError()
            }
            emit(result)
        }
    }

    companion object {

        @Volatile
        private var instance: ResponderRepository? = null

        private val lazyInstance = lazy {
            instance ?: synchronized(this) { ResponderRepository().also { instance = it } }
        }

        fun getInstance(): ResponderRepository = lazyInstance.value
    }
}
