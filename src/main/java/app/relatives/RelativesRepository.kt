package app.relatives

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import app.api.ApiClient
import app.core2.toRelationInformation
import app.model.User
import com.valsalia.apps.mydoro.BaseApplication
import com.valsalia.apps.mydoro.api.models.RelationInformation
import entity.UserRelation
import io.reactivex.Completable

/**
 * The senior's care circle as the database keeps it: each relative's user row with the settings
 * of the relation, kept in step with the server when a relation changes.
 */
class RelativesRepository private constructor() {

    /** One relative of the care circle: the user and the relation's settings. */
    data class RelativeRelation2(val user: User, val relation: RelationInformation)

    /** The senior's relatives, administrators first, then by last name. */
    fun observeRelatives(seniorId: Int): LiveData<List<RelativeRelation2>> =
        Transformations.map(
            BaseApplication.getDatabaseLazy().userRelationDao().observeRelativesBySeniorOrdered(seniorId)
        ) { rows ->
            rows.mapNotNull { row ->
                val user = row.user
                // A row missing its user or its relation is dropped rather than shown half filled.
                val relation = row.relation
                if (user != null && relation != null) {
                    RelativeRelation2(user, relation.toRelationInformation())
                } else {
                    null
                }
            }
        }

    /** PUT user/{id}/relation/{relative-id}, then the same settings in the database. */
    fun updateRelation(relation: RelationInformation): Completable =
        ApiClient.service
            .updateRelation(relation.seniorId, relation.relativeId, relation)
            .andThen(Completable.fromAction {
                // The database changes only after the server accepts; a server error leaves it as
                // it was.
                BaseApplication.getDatabaseLazy().userRelationDao().updateRelation(relation.toUserRelation())
            })

    /**
     * The arguments follow UserRelation's constructor order; each flag is stored as 1 for true and
     * 0 for false.
     */
    private fun RelationInformation.toUserRelation() = UserRelation(
        relativeId, seniorId, isAdmin.toInt(), receiveNotices.toInt(), isSubscriber.toInt(),
        receiveWarnings.toInt(), receiveAlarms.toInt(), description
    )

    private fun Boolean.toInt() = if (this) 1 else 0

    companion object {
        /**
         * Created on first use; Kotlin's lazy is synchronized by default, so all callers share one
         * instance.
         */
        val instance: RelativesRepository by lazy { RelativesRepository() }
    }
}
