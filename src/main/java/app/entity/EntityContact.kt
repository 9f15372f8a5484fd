package app.entity

import java.util.Date

/**
 * Email, phone and address lists are nullable, so null and an empty list can both occur.
 */
data class EntityContact(
    val id: Int,
    val contactLocalId: Int?,

    val name: String,
    val favourite: Boolean,

    val emailList: List<EntityContactEmail>?,
    val phoneList: List<EntityContactPhone>?,
    val addressList: List<EntityContactAddress>?,
    val isResponderOnly: Boolean,

    val description: String?,

    val lastUpdate: Date?,
    val seniorId: Int
) {
    /** The names the DAO code and the mappers read these fields by. */
    val isFavourite: Boolean
        get() = favourite
    val phoneList2: List<EntityContactPhone>?
        get() = phoneList
}
