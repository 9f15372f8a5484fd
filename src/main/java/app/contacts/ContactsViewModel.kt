/*
 * Loads contacts and single contacts from the local contact table and sends new or edited contacts
 * to the API. Database reads run on the io scheduler and are published on the main thread to the
 * contacts, contact and error events. A save first writes the server's answer into the local table
 * and then fires saved on the main thread. updateContact takes its ids from the contact that
 * loadContact published, so loadContact must succeed before it is called. Every subscription is
 * kept through addDisposable.
 */
package app.contacts

import androidx.lifecycle.LiveData
import app.api.ApiClient
import app.core.ErrorReporter
import app.core2.AppLogger
import app.core2.ModelMapper
import app.entity.EntityContact
import app.navigation.DisposableViewModel
import app.navigation.SingleLiveEvent
import app.navigation.observeOnMainThread
import com.valsalia.apps.mydoro.BaseApplication
import com.valsalia.apps.mydoro.api.models.ApiContact
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ContactsViewModel : DisposableViewModel() {

    private val contacts = SingleLiveEvent<List<EntityContact>>()
    private val contact = SingleLiveEvent<EntityContact>()
    private val error = SingleLiveEvent<Throwable>()
    private val saved = SingleLiveEvent<Unit>()

    fun loadContacts(serverId: Int) {
        val disposable = BaseApplication.databaseLazy.contactDao()
            .getContactsBySeniorId(serverId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                this::publishContacts,
                this::onContactsLoadFailed
            )
        addDisposable(disposable)
    }

    private fun publishContacts(list: List<EntityContact>) {
        contacts.value = list
    }

    private fun onContactsLoadFailed(throwable: Throwable) {
        // Load failures are published, reported and logged, while save failures in onSaveFailed
        // are only published.
        reportError(throwable)
        AppLogger.logError("Could not get contacts from the database.")
    }

    fun getError(): LiveData<Throwable> = error

    private fun reportError(throwable: Throwable) {
        error.value = throwable
        ErrorReporter.report(throwable)
    }

    fun getContacts(): LiveData<List<EntityContact>> = contacts
    fun getSaved(): LiveData<Unit> = saved

    fun saveContact(serverId: Int, contact: ApiContact) {
        // An empty description is sent as null: "" becomes null, while null and non-empty text
        // pass through unchanged.
        val contactForServer = if (contact.description?.isEmpty() == true) {
            contact.copy(description = null)
        } else {
            contact
        }
        val disposable = ApiClient.service.addContact(
            serverId,
            contactForServer
        )
            .doOnSuccess { insertContact(serverId, it) }
            .observeOnMainThread()
            .subscribe(this::onContactSaved, this::onSaveFailed)
        addDisposable(disposable)
    }

    fun updateContact(serverId: Int, contact: ApiContact) {
        // Throws if no contact has been loaded, because the ids come from the loaded contact.
        val oldContact = this.contact.value!!
        // The form's contact keeps the stored contact's ids; the server takes it by its id, and
        // its answer updates the stored row.
        val disposable = ApiClient.service.addContact(serverId, contact.copy(
            id = oldContact.id,
            contactLocalId = oldContact.contactLocalId
        ))
            .doOnSuccess { BaseApplication.databaseLazy.contactDao().update(ModelMapper.toContactModel(it, serverId)) }
            .observeOnMainThread()
            .subscribe(this::onContactSaved, this::onSaveFailed)
        addDisposable(disposable)
    }

    private fun insertContact(serverId: Int, apiContact: ApiContact) {
        BaseApplication.databaseLazy.contactDao().insert(
            ModelMapper.toContactModel(apiContact, serverId)
        )
    }

    private fun onContactSaved(apiContact: ApiContact) {
        saved.value = Unit
    }

    private fun onSaveFailed(throwable: Throwable) {
        error.value = throwable
    }

    fun getContact(): LiveData<EntityContact> = contact

    fun loadContact(contactId: Int) {
        val disposable = BaseApplication.databaseLazy.contactDao()
            .getContactById(contactId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                this::publishContact,
                { throwable -> onContactLoadFailed(contactId, throwable) }
            )
        addDisposable(disposable)
    }

    private fun publishContact(entityContact: EntityContact) {
        contact.value = entityContact
    }

    private fun onContactLoadFailed(contactId: Int, throwable: Throwable) {
        reportError(throwable)
        AppLogger.logError("Could not get contact with id $contactId.")
    }
}
