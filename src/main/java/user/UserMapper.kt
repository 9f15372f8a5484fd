package user

import app.entity.EntityUser
import app.model.User2

object UserMapper {
    /**
     * Maps a stored user to the model; null in gives null out. The argument order must match the
     * User2 constructor, as fields are passed by position.
     */
    fun toEntity(entity: EntityUser?) = entity?.run {
        User2(
            entity.id,
            entity.firstName,
            entity.language,
            entity.email,
            entity.timezone,
            entity.postalCode,
            entity.role,
            entity.lastName,
            entity.address,
            entity.photoUrl,
            entity.city,
            entity.phone,
            entity.country,
            entity.gender,
            entity.birthDate
        )
    }
}
