package app.converter

import app.entity.EntityContactAddress
import app.entity.EntityContactEmail
import app.entity.EntityContactPhone
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.Date

/**
 * Gson conversions for contact lists and date fields stored as text and numbers.
 */
class JsonConverters {

    /**
     * Converts (i.e. parses) a JSON String to a list of
     * address items.
     */
    fun parseAddressList(string: String?): List<EntityContactAddress> {
        // Null or empty text yields an empty list instead of letting Gson return null.
        if (string == null || string.isEmpty()) return emptyList()
        return Gson().fromJson(
            string, AddressListTypeToken().type
        ) ?: emptyList()
    }

    /**
     * Convert (i.e. stringify) a list of addresses
     * to a JSON String.
     */
    fun addressListToJson(list: List<EntityContactAddress?>?): String {
        // A null list serialises as the text "null", which parses back as an empty list.
        return Gson().toJson(list)!!
    }

    /**
     * Converts (i.e. parses) a JSON String to a list of
     * email items.
     */
    fun parseEmailList(string: String?): List<EntityContactEmail> {
        if (string == null || string.isEmpty()) return emptyList()
        return Gson().fromJson(
            string, EmailListTypeToken().type
        ) ?: emptyList()
    }

    /**
     * Convert (i.e. stringify) a list of emails to
     * a JSON String.
     */
    fun emailListToJson(list: List<EntityContactEmail?>?): String {
        return Gson().toJson(list)!!
    }

    /**
     * Converts (i.e. parses) a JSON String to a list of
     * phone items.
     */
    fun parsePhoneList(string: String?): List<EntityContactPhone> {
        if (string == null || string.isEmpty()) return emptyList()
        return Gson().fromJson(
            string, PhoneListTypeToken().type
        ) ?: emptyList()
    }

    /**
     * Convert (i.e. stringify) a list of phones to
     * a JSON String.
     */
    fun phoneListToJson(list: List<EntityContactPhone?>?): String {
        return Gson().toJson(list)!!
    }

    /**
     * Null passes through; otherwise the value is milliseconds since the epoch, e.g. 0 gives 1
     * January 1970 UTC.
     */
    fun longToDate(value: Long?): Date? {
        return value?.let { Date(it) }
    }

    fun dateToLong(date: Date?): Long? {
        return date?.time
    }

    /** The names the generated DAO code calls these conversions by. */
    fun parseListB(string: String?) = parseAddressList(string)
    fun parseListC(string: String?) = parseEmailList(string)
    fun parseListD(string: String?) = parsePhoneList(string)
    fun toJsonListB(list: List<EntityContactAddress?>?) = addressListToJson(list)
    fun toJsonListC(list: List<EntityContactEmail?>?) = emailListToJson(list)
    fun toJsonListD(list: List<EntityContactPhone?>?) = phoneListToJson(list)
    fun toDate(value: Long?) = longToDate(value)

    /**
     * Type token used to parse JSON strings to a list of
     * address items (i.e. again to convert JSON strings to
     * proper Kotlin objects).
     */
    class AddressListTypeToken : TypeToken<List<EntityContactAddress?>?>()

    /**
     * Type token used to parse JSON strings to a list of
     * email items (i.e. again to convert JSON strings to
     * proper Kotlin objects).
     */
    class EmailListTypeToken : TypeToken<List<EntityContactEmail?>?>()

    /**
     * Type token used to parse JSON strings to a list of
     * phone items (i.e. again to convert JSON strings to
     * proper Kotlin objects).
     */
    class PhoneListTypeToken : TypeToken<List<EntityContactPhone?>?>()
}
