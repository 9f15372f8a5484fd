package app.entity

import app.model.User
import entity.UserRelation

/**
 * A relation row joined with the relative's user row; the DAO code fills both fields.
 */
class RelationWithUser {
    /**
     * Either field may stay null; RelativesRepository drops rows missing one.
     */
    @JvmField
    var relation: UserRelation? = null

    @JvmField
    var user: User? = null
}
