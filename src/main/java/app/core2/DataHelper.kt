package app.core2

import com.valsalia.apps.mydoro.BaseApplication
import com.valsalia.apps.mydoro.api.models.Invitation
import com.valsalia.apps.mydoro.api.models.UpdatedRelation
import com.valsalia.apps.mydoro.api.models.User
import io.reactivex.Completable
import io.reactivex.Single

/**
 * What push messages change in the app's database: the signed-in user's data, the care-circle relations
 * and the invitations. Each is deferred until subscribed.
 */
object DataHelper {
    /**
     * The getter is read when each step runs, not when the step is built.
     */
    private val database get() = BaseApplication.database

    /** Stores the user's new data; emits the user stored. */
    fun updateUser(user: User): Single<User> = Single.fromCallable {
        database.userDao().insertAll(user.toUserModel())
        user
    }

    /**
     * Matches the row only by the senior and relative ids.
     */
    fun deleteRelation(relation: UpdatedRelation): Completable = Completable.fromAction {
        database.userRelationDao().deleteRelation(relation.senior.id, relation.relative.id)
    }

    /**
     * A failure in the DAO reaches the subscriber as onError.
     */
    fun updateRelation(relation: UpdatedRelation): Completable = Completable.fromAction {
        database.userRelationDao().updateRelation(relation.toRelationModel())
    }

    /** A declined invitation is no longer pending: its row goes. */
    fun declineInvitation(token: String): Completable = Completable.fromAction {
        // Nothing is deleted until the Completable is subscribed.
        database.invitationDao().deleteByToken(token)
    }

    fun saveInvitation(invitation: Invitation): Completable = Completable.fromAction {
        // The DAO decides what happens when the invitation is already stored.
        database.invitationDao().insert(invitation.toInvitation())
    }
}
