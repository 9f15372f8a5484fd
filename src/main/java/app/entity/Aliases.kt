package app.entity

import app.model.User

/**
 * The other names callers know the user row (app.model.User) and the relation row
 * (entity.UserRelation, in app/entity/EntityRelation.kt) by.
 */
typealias User2 = User
typealias EntityUser = User
typealias EntityUser2 = User
typealias UserEntity = User
/**
 * Unlike the other aliases, this one names the relation row, not the user row.
 */
typealias EntityRelation = entity.UserRelation
