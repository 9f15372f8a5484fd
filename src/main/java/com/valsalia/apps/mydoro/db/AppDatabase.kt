/*
 * Adds property and function aliases on top of BaseAppDatabase's DAO accessors, and each alias
 * only calls its base method, so both names give the same DAO.
 */
package com.valsalia.apps.mydoro.db

import app.dao.ContactDao
import app.dao.ResponderDao
import app.dao.UserDao

abstract class AppDatabase: BaseAppDatabase() {
    companion object

    /** The other names callers reach these DAOs by. */
    val contactDao: ContactDao get() = contactDao()
    val responderDao: ResponderDao get() = responderDao()
    val seniorDao: UserDao get() = userDao()
    fun relationDao() = userRelationDao()
    fun getRelationDao() = userRelationDao()
    fun getDeviceDao() = deviceDao()
}
