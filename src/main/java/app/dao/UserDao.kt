package app.dao

import androidx.lifecycle.LiveData
import app.model.User
import io.reactivex.Flowable
import io.reactivex.Single

/**
 * The user table; [UserDaoImpl] holds the generated queries.
 */
interface UserDao {
    /**
     * Adds new users and updates stored ones in place (not a replace, which would delete the rows
     * that reference the user through their cascading foreign keys).
     */
    fun insertAll(vararg users: User)

    /**
     * Emits the stored row, then emits again after every change to the user table.
     */
    fun getUser(id: Int): Flowable<User>

    /**
     * Emits null while no user has the id.
     */
    fun observeUser(id: Int): LiveData<User?>

    /** Fails with EmptyResultSetException when the user is not stored. */
    fun getUserById(id: Int): Single<User>

    /** The senior's relatives that are responders, in priority order; one snapshot, then completes. */
    fun getResponders(seniorId: Int): Flowable<List<User>>

    /** The senior's relatives that are admins; one snapshot, then completes. */
    fun getAdmins(seniorId: Int): Flowable<List<User>>

    /**
     * Blocking. It is true for any stored user row with this id, whatever its type.
     */
    fun hasSenior(seniorId: Int): Boolean

    /**
     * Cascading foreign keys also empty every table that references user.
     */
    fun deleteAll()
}
