package app.dao

import androidx.lifecycle.LiveData
import app.entity.RelationWithUser
import entity.UserRelation
import io.reactivex.Flowable
import io.reactivex.Single

/**
 * The userrelation table; [UserRelationDaoImpl] holds the generated queries.
 */
interface UserRelationDao {
    fun insertRelations(vararg relation: UserRelation)

    /**
     * Returns the number of rows deleted.
     */
    fun deleteRelation(seniorId: Int, relativeId: Int): Int

    fun deleteBySenior(seniorId: Int): Int

    /**
     * Returns the number of rows updated. It is 0 when no stored relation matched, and then
     * nothing is added.
     */
    fun updateRelation(elrs: UserRelation): Int

    fun observeRelation(seniorId: Int, relativeId: Int): LiveData<UserRelation?>

    fun getRelationFlow(seniorId: Int, relativeId: Int): Single<UserRelation>

    fun observeSeniorRelations(seniorId: Int): Flowable<List<UserRelation>>

    /** The senior's relatives with their user rows, admins first, then by last name. */
    fun observeRelativesBySeniorOrdered(seniorId: Int): LiveData<List<RelationWithUser>>

    fun observeRelativesOfSenior(seniorId: Int): LiveData<List<RelationWithUser>>

    /**
     * Removes every relation the user is part of. It returns the number of rows deleted.
     */
    fun deleteByEitherId(id: Int): Int
}
