package app.ixnefen

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import app.api.ApiClient
import app.core2.logError
import app.core2.toInvitation
import app.core2.DeviceRegistration
import app.entity.EntityInvitation
import app.navigation.SingleLiveEvent
import com.valsalia.apps.mydoro.BaseApplication
import com.valsalia.apps.mydoro.api.models.UpdateInvitation
import com.valsalia.apps.mydoro.senior.R
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * The pending invitations of the senior: those the senior sent (resend, withdraw) and those sent
 * to the senior's phone (accept, decline), each answered by the server first and then applied to
 * the database, whose lists drive the screen.
 */
class InvitationsViewModel(app: Application) : AndroidViewModel(app) {
    private val disposables = CompositeDisposable()
    private val db get() = BaseApplication.getDatabaseLazy()

    /** An invitation was sent again. */
    val resent = SingleLiveEvent<Unit>()
    val errorMessage = SingleLiveEvent<Throwable>()
    /** An invitation was accepted, declined or withdrawn. */
    val answered = SingleLiveEvent<Unit>()

    /**
     * The list rows: the assistance-button tip until dismissed, then the sent invitations and
     * the received ones, each group under its header.
     */
    fun observeInvitations(seniorId: Int, seniorPhone: String): LiveData<List<InvitationItem>> {
        val outgoing = db.invitationDao().observeOthersByUserId(seniorPhone, seniorId)
        val incoming = db.invitationDao().observeByInvitedPhone(seniorPhone)
        val result = MediatorLiveData<List<InvitationItem>>()
        // Until a source has emitted, its value is null and counts as empty, so an early list may
        // lack one group.
        val update = { result.value = toItems(outgoing.value.orEmpty(), incoming.value.orEmpty()) }
        result.addSource(outgoing) { update() }
        result.addSource(incoming) { update() }
        return result
    }

    private fun toItems(sent: List<EntityInvitation>, received: List<EntityInvitation>): List<InvitationItem> {
        val context = getApplication<Application>()
        val items = mutableListOf<InvitationItem>()
        // Read on each rebuild, but changing this flag alone does not rebuild the list; only a
        // database change does.
        val tipDismissed = context.getSharedPreferences("com.valsalia.apps.mydoro.senior.prefs", Context.MODE_PRIVATE)
            .getBoolean("assistance_button_tip_dismissed", false)
        if (!tipDismissed) items.add(InvitationItem.AssistanceButtonTip(TIP_ID))
        // A header appears only when its group has invitations; with both empty, at most the tip
        // remains.
        if (sent.isNotEmpty()) {
            items.add(InvitationItem.InvitationGroup(
                context.getString(R.string.title_invitations_sent), context.getString(R.string.text_invitations_sent), SENT_GROUP_ID))
            // Sent rows come before received ones, each in the order the DAO returns.
            sent.mapTo(items) {
                InvitationItem.OutgoingInvitation(it.invitedUserEmail, it.invitedUserPhone, it.invitedUserName,
                    it.created, it.id, it.user, it.status, it.token, it.userType)
            }
        }
        if (received.isNotEmpty()) {
            items.add(InvitationItem.InvitationGroup(
                context.getString(R.string.title_invitations_received), context.getString(R.string.text_invitations_received), RECEIVED_GROUP_ID))
            received.mapTo(items) {
                InvitationItem.IncomingInvitation(it.invitedUserEmail, it.invitedUserPhone, it.invitedUserName,
                    it.created, it.id, it.user, it.status, it.token, it.userType)
            }
        }
        return items
    }

    /** POST user/{id}/reinvite: the relative gets the invitation SMS again. */
    fun resend(seniorId: Int, token: String) = run(
        ApiClient.service.reinviteUser(seniorId, UpdateInvitation(token))
            .flatMapCompletable { Completable.fromAction { db.invitationDao().insert(it.toInvitation()) } }
    ) { resent.value = Unit }

    /** Withdraws an invitation the senior sent; the server declines it on the senior's behalf. */
    fun withdraw(seniorId: Int, token: String) = decline(seniorId, token)

    /** POST user/{id}/invitations/decline, then the invitation leaves the database. */
    fun decline(seniorId: Int, token: String) = run(
        ApiClient.service.declineInvitation(seniorId, UpdateInvitation(token))
            .andThen(Completable.fromAction { db.invitationDao().deleteByToken(token) })
    ) { answered.value = Unit }

    /**
     * POST user/{id}/invitations/accept: the inviting relative joins the care circle (user and
     * relation rows) and the invitation leaves the database.
     */
    fun accept(seniorId: Int, token: String) = run(
        ApiClient.service.acceptPendingRelation(seniorId, UpdateInvitation(token))
            .flatMapCompletable { newRelation ->
                DeviceRegistration.addRelation(newRelation, getApplication())
                    .andThen(Completable.fromAction { db.invitationDao().deleteByToken(token) })
            }
    ) { answered.value = Unit }

    /**
     * Work runs on the io scheduler and results come back on the main thread, where the
     * SingleLiveEvent values are set.
     */
    private fun run(work: Completable, onDone: () -> Unit) {
        disposables.add(
            work.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onDone) { e: Throwable ->
                    errorMessage.value = e
                    // A null message is logged as an empty string.
                    logError("Invitation error: ${e.message ?: ""}")
                }
        )
    }

    override fun onCleared() {
        super.onCleared()
        // A call still running is disposed, so neither its event nor its error fires.
        disposables.clear()
    }

    companion object {
        /**
         * Fixed ids for the tip and the two headers, each different from the others.
         */
        private const val TIP_ID = -3
        private const val SENT_GROUP_ID = -1
        private const val RECEIVED_GROUP_ID = -2
    }
}
