package app.dao

import android.database.Cursor
import androidx.lifecycle.LiveData
import app.entity.EntityInvitation

/**
 * The invitation table; [InvitationDaoImpl] holds the generated queries.
 */
interface InvitationDao {
    fun insert(vararg invitationCode: EntityInvitation)

    fun deleteAll()

    fun deleteByPhoneOrUserId(invitedPhone: String?, userId: Int)

    /**
     * The token may be null here.
     */
    fun deleteByToken(token: String?)

    fun observeOthersByUserId(phone: String?, userId: Int): LiveData<List<EntityInvitation>>

    /** The senior's own invitations and those sent to the senior's phone. */
    fun observeByUserIdOrInvitedPhone(userId: Int, invitedPhone: String?): LiveData<List<EntityInvitation>>

    fun observeByInvitedPhone(invitedPhone: String?): LiveData<List<EntityInvitation>>

    /**
     * The caller must close the returned cursor.
     */
    fun findCursorByInvitedPhone(invitedPhone: String?): Cursor

    /**
     * Suspends, unlike the other deletes in this DAO.
     */
    suspend fun deleteByPhone(invitedPhone: String?)
}
