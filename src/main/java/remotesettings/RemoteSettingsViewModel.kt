/*
 * Wraps three speed-dial backend calls (deleting a contact, uploading its picture, and setting its
 * name and number) so that each result reaches the UI as LiveData. Each method runs its request on
 * Dispatchers.IO and emits one Response. An UnknownHostException is replaced by the response from
 * NetworkErrors.createNoNetworkError, so observers check a single Response type. The value from
 * NetworkMonitor.acquire is held for the lifetime of the view model, and onCleared releases it.
 */
package remotesettings

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData

import app.api.ApiClient

import app.core2.NetworkErrors
import app.core2.NetworkMonitor

import com.valsalia.apps.mydoro.api.models.ProfilePicture
import com.valsalia.apps.mydoro.speeddial.SpeedDialContactRequest

import retrofit2.Response

import java.net.UnknownHostException

import kotlinx.coroutines.Dispatchers

class RemoteSettingsViewModel(app: Application) : AndroidViewModel(app) {
    /**
     * Acquired once per instance at construction, and paired with the single release in onCleared.
     */
    val loading = NetworkMonitor.acquire()

    override fun onCleared() {
        super.onCleared()
        // Releases what the constructor acquired, so each cleared view model balances its acquire
        // call.
        NetworkMonitor.release()
    }

    fun deleteSpeedDialContact(speedDialId: Int, contactId: Int): LiveData<Response<Void>> {
        // Each call returns a new LiveData that starts the request when observed; the block runs
        // on Dispatchers.IO.
        return liveData(Dispatchers.IO) {
            // Only UnknownHostException is caught here. Any other exception is not handled in this
            // block. A non-successful HTTP Response is emitted unchanged for the observer to
            // inspect.
            val result = try {
                ApiClient.service.deleteSpeedDialContact(speedDialId, contactId)
            } catch (e: UnknownHostException) {
                NetworkErrors.createNoNetworkError()
            }
            // Emits exactly one value per observed LiveData, either the server response or the
            // no-network error.
            emit(result)
        }
    }

    fun postSpeedDialContactImage(speedDialId: Int,
                                  contactId: Int,
                                  profilePicture: ProfilePicture)
            : LiveData<Response<Void>> {
        // Follows the same pattern as deleteSpeedDialContact, sending the ProfilePicture together
        // with both ids.
        return liveData(Dispatchers.IO) {
            val result = try {
                ApiClient.service.uploadSpeedDialPicture(speedDialId,
                                                         contactId,
                                                         profilePicture)
            } catch (e: UnknownHostException) {
                NetworkErrors.createNoNetworkError()
            }
            emit(result)
        }
    }

    fun sendSpeedDialContactToBackend(speedDialId: Int,
                                      contactId: Int,
                                      name: String,
                                      phoneNumber: String)
            : LiveData<Response<Void>> {
        return liveData(Dispatchers.IO) {
            val result = try {
                // The request is built inside the try, so one UnknownHostException handler covers
                // both the construction step and the call.
                val request = SpeedDialContactRequest(name,
                                                      phoneNumber)
                ApiClient.service.setSpeedDialContact(speedDialId,
                                                      contactId,
                                                      request)
            } catch (e: UnknownHostException) {
                NetworkErrors.createNoNetworkError()
            }
            emit(result)
        }
    }
}
