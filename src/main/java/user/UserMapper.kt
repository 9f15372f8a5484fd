/*
 * Turns an EntityUser into a User2 model, copying its fields in constructor order; a null entity
 * gives null.
 */
package user

import app.entity.EntityUser
import app.model.User2

object UserMapper {
    fun toEntity(entity: EntityUser?) = entity?.run {
        // The arguments are positional, so their order must follow the User2 constructor.
        User2(
            entity.id,
            entity.firstName,
            entity.lastName,
            entity.email,
            entity.userType,
            entity.signedUpDate,
            entity.status,
            entity.phone,
            entity.address,
            entity.province,
            entity.city,
            entity.postalCode,
            entity.country,
            entity.gender,
            entity.dateOfBirth
        )
    }
}
