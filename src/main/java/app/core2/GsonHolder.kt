package app.core2

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializer
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializer
import com.google.gson.internal.bind.util.ISO8601Utils
import java.text.ParsePosition
import java.util.Date

/**
 * Shared Gson instance whose Date handling goes through ISO8601Utils in both directions, so serialised
 * dates read back with the same format.
 */
object GsonHolder {
    val gson: Gson =
        GsonBuilder()
            .registerTypeAdapter(
                Date::class.java,
                JsonSerializer<Date> { date, _, _ -> JsonPrimitive(ISO8601Utils.format(date)) },
            )
            .registerTypeAdapter(
                Date::class.java,
                JsonDeserializer<Date> { json, _, _ -> ISO8601Utils.parse(json.asString, ParsePosition(0)) },
            )
            .create()
}
