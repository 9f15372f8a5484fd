package app.core2

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializer
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializer
import java.text.ParsePosition
import java.util.Date

/**
 * Shared Gson instance whose Date handling goes through h8.a_2 in both directions, so serialised
 * dates read back with the same format.
 */
object GsonHolder {
    val gson: Gson =
        GsonBuilder()
            .registerTypeAdapter(
                Date::class.java,
                JsonSerializer<Date> { date, _, _ -> JsonPrimitive(h8.a_2.b(date)) },
            )
            .registerTypeAdapter(
                Date::class.java,
                JsonDeserializer<Date> { json, _, _ -> h8.a_2.f(json.asString, ParsePosition(0)) },
            )
            .create()
}
