/*
 * Room database base class that declares one abstract accessor per DAO; a concrete subclass must
 * provide all eight, and AppDatabase's aliases call these methods.
 */
package com.valsalia.apps.mydoro.db

import androidx.room.RoomDatabase
import app.dao.ContactDao
import app.dao.DeviceDao
import app.dao.DeviceStatusDao
import app.dao.InvitationDao
import app.dao.ResponderDao
import app.dao.ServiceDao
import app.dao.UserDao
import app.dao.UserRelationDao

abstract class BaseAppDatabase : RoomDatabase() {
    abstract fun contactDao(): ContactDao
    abstract fun deviceDao(): DeviceDao
    abstract fun deviceStatusDao(): DeviceStatusDao
    abstract fun invitationDao(): InvitationDao
    abstract fun userRelationDao(): UserRelationDao
    abstract fun responderDao(): ResponderDao
    abstract fun serviceDao(): ServiceDao
    abstract fun userDao(): UserDao
}
