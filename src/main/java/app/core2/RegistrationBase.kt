package app.core2

import app.entity.EntityUser2
import com.valsalia.apps.mydoro.BaseApplication
import com.valsalia.apps.mydoro.api.models.Invitation
import com.valsalia.apps.mydoro.api.models.Service
import com.valsalia.apps.mydoro.api.models.UpdatedRelation
import com.valsalia.apps.mydoro.api.models.User
import io.reactivex.Completable

/**
 * Stores what the server knows about the signed-in senior in the local database, one step per
 * table; each step runs when subscribed, on the subscriber's thread.
 */
abstract class RegistrationBase {
    /**
     * The getter is read when each step runs, not when the step is built.
     */
    private val database get() = BaseApplication.database

    /**
     * Goes through insertAll, so a stored member row is updated in place rather than deleted, and
     * its dependent rows stay.
     */
    protected fun saveMember(member: EntityUser2): Completable =
        Completable.fromAction { database.userDao().insertAll(member) }

    /**
     * Uses the same insertAll as saveMember. An empty list commits an empty transaction.
     */
    protected fun saveRelatives(relatives: List<User>): Completable =
        Completable.fromAction { database.userDao().insertAll(*relatives.map { it.toUserModel() }.toTypedArray()) }

    protected fun saveRelations(relations: List<UpdatedRelation>): Completable =
        Completable.fromAction { database.userRelationDao().insertRelations(*relations.map { it.toRelationModel() }.toTypedArray()) }

    /**
     * Takes varargs, so callers pass a single invitation or spread an array.
     */
    protected fun saveInvitations(vararg invitations: Invitation): Completable =
        Completable.fromAction { database.invitationDao().insert(*invitations.map { it.toInvitation() }.toTypedArray()) }

    /**
     * Each service is converted with the given seniorId, so pass the senior's id and not the
     * relative's.
     */
    protected fun saveServices(seniorId: Int, services: List<Service>): Completable =
        Completable.fromAction { database.serviceDao().insertServices(*services.map { it.toServiceModel(seniorId) }.toTypedArray()) }

    /** Stores the user the server answered with, e.g. after the senior's details were changed. */
    fun storeUser(user: User): Completable = saveMember(user.toUserModel())

    /** Forgets every relation the user had, e.g. after the server deleted that user. */
    fun deleteRelationsForUser(userId: Int): Completable =
        Completable.fromAction { database.userRelationDao().deleteByEitherId(userId) }
}
