/*
 * Exposes responder data to the UI as LiveData. Adding a responder (by contact or by relative),
 * changing priorities, removing a responder and the list queries all go through
 * ResponderRepository. Contact, relation and user details are observed directly from the app
 * database's DAOs. It also publishes a Boolean flag from NetworkMonitor.
 */
package app.responder

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData

import app.core2.NetworkMonitor
import app.entity.EntityContact
import app.entity.EntityRelation
import app.entity.User2
import app.model.NonResponderListItem
import app.model.ResponderPriorities

import com.valsalia.apps.mydoro.BaseApplication
import com.valsalia.apps.mydoro.api.models.ApiContact

import responder.db.ResponderRepository

import retrofit2.Response

class ResponderViewModel(app: Application) : AndroidViewModel(app) {

    /**
     * Fetched through getInstance on every access rather than kept in a field.
     */
    private val repository: ResponderRepository
        get() = ResponderRepository.getInstance()

    /**
     * Acquired once when the view model is built and released in onCleared, so each instance holds
     * exactly one acquisition.
     */
    val enabledFlag: LiveData<Boolean> = NetworkMonitor.acquire()

    override fun onCleared() {
        super.onCleared()
        NetworkMonitor.release()
    }

    /**
     * Adds an outside contact as a responder. The overload below adds an existing relative by ID.
     */
    fun addResponder(id: Int, responder: ApiContact): LiveData<Response<Void>> =
            repository.addResponderContact(id, responder)

    fun addResponder(userId: Int, responderID: Int): LiveData<Response<Void>> =
            repository.addResponderRelative(userId, responderID)

    fun updateResponderPriorities(
            ixleTraID: Int,
            priorities: ResponderPriorities
    ): LiveData<Response<Void>> = repository.updateResponderPriorities(ixleTraID, priorities)

    fun removeResponder(userId: Int, responderID: Int, contactId: Int): LiveData<Response<Void>> =
            repository.deleteResponder(userId, responderID, contactId)

    fun getResponderDetails(contactId: Int): LiveData<EntityContact?> =
            BaseApplication.getDatabaseLazy().contactDao().observeContactById(contactId)

    fun getResponderPhones(userId: Int, contactId: Int): LiveData<EntityRelation?> =
            BaseApplication.getDatabaseLazy().relationDao().observeRelation(userId, contactId)

    /**
     * Gets the list from syncAndObserveContacts in ResponderRepository instead of the database.
     */
    fun getResponderItems(userId: Int): LiveData<List<app.model.ResponderListItem>> {
        return repository.syncAndObserveContacts(userId)
    }

    fun getResponderStatus(userId: Int): LiveData<User2?> =
            BaseApplication.getDatabaseLazy().userDao().observeUser(userId)

    fun getResponderList(contactId: Int): LiveData<List<NonResponderListItem>> =
            repository.observeResponders(contactId)
}
