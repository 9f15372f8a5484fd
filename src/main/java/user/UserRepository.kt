/*
 * Holds a UserDao and declares no members of its own.
 */
package user

import app.dao.UserDao

class UserRepository(private val userDao: UserDao)
