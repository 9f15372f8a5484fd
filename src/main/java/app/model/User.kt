package app.model

import java.io.Serializable
import java.util.Date

/**
 * Serializable, so every field type must be serializable too, and Date is.
 */
data class User(
    val id: Int,
    val firstName: String,
    val lastName: String,
    val email: String?,
    val userType: String,
    val signedUpDate: Date,
    val status: String,
    val phone: String,
    val address: String?,
    val province: String?,
    val city: String?,
    val postalCode: String?,
    val country: String?,
    val gender: String?,
    val dateOfBirth: Date?
) : Serializable {
    /**
     * Computed on each access and never stored, so it tracks firstName and lastName; "Ann" and
     * "Lee" give "Ann Lee".
     */
    val fullName: String
        get() = "$firstName $lastName"

    /**
     * The user table's column order, as the generated DAO code builds a row from a cursor.
     */
    constructor(
        id: Int, firstName: String, lastName: String, email: String?, phoneNumber: String, birthday: Date?,
        gender: String?, userType: String, signedUp: Date, province: String?, status: String, address: String?,
        city: String?, postalCode: String?, country: String?
    ) : this(id, firstName, lastName, email, userType, signedUp, status, phoneNumber, address, province, city,
        postalCode, country, gender, birthday)

    /** The names the DAO code and some screens read these columns by. */
    val phoneNumber: String
        get() = phone
    val birthday: Date?
        get() = dateOfBirth
    val signedUp: Date
        get() = signedUpDate
}
