/*
 * Models one contact as exchanged in JSON, with Gson key names that differ from the property names
 * (email to emailList, senior_phone_id to contactLocalId, updated to lastUpdate). The phone, email
 * and address lists nest their own model types, and the class is Serializable so it can go through
 * Java serialization.
 */
package com.valsalia.apps.mydoro.api.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Date

@Keep
data class ApiContact(
    @SerializedName("id")
    val id: Int,

    @SerializedName("name")
    val name: String?,

    @SerializedName("favourite")
    val favourite: Boolean,

    @SerializedName("email")
    val emailList: List<ContactEmail>?,

    @SerializedName("phone")
    val phoneList: List<ContactPhone>?,

    @SerializedName("address")
    val addressList: List<ContactAddress>?,

    @SerializedName(value = "responder_only")
    val isResponderOnly: Boolean,

    @SerializedName(value = "description")
    val description: String? = null,

    @SerializedName(value = "senior_phone_id")
    val contactLocalId: Int? = null,

    @SerializedName(value = "updated")
    val lastUpdate: Date? = null,
) : Serializable {

    companion object {

        /**
         * Placeholder contact: id 0, null name, no favourite or responder flag, lists empty rather
         * than null, and the later optional fields left null.
         */
        val emptyInstance = ApiContact(
                id = 0,
                name = null,
                favourite = false,
                emailList = emptyList(),
                phoneList = emptyList(),
                addressList = emptyList(),
                isResponderOnly = false
        )
    }

}
