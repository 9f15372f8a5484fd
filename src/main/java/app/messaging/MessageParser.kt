package app.messaging

import app.core2.AppLogger
import app.core2.GsonHolder
import com.google.firebase.messaging.RemoteMessage
import org.json.JSONObject

/**
 * Reads the app's push messages: each message type is a key of the message's data, whose value is a
 * JSON object carrying that type's fields.
 */
object MessageParser {
    /**
     * Runs [handler] on the JSON object of [type] when the message carries that type. A value that is
     * not a JSON object, or a handler failing on missing or mistyped fields, is logged and the message
     * type is dropped; other types of the same message are still handled.
     */
    fun handleMessage(remoteMessage: RemoteMessage, type: String, handler: (JSONObject) -> Unit) {
        // A message without this type returns without calling the handler.
        val value = remoteMessage.data[type] ?: return
        // JSONException from a missing field in parse is an Exception too, so it is logged here;
        // Errors are not caught.
        try {
            handler(JSONObject(value))
        } catch (e: Exception) {
            AppLogger.logError("FCM: could not handle $type message", e)
        }
    }

    /** The field [field] of [data], read into [clazz] by the app's Gson (ISO 8601 dates). */
    fun <T> parse(data: JSONObject, field: String, clazz: Class<T>): T =
        GsonHolder.gson.fromJson(data.get(field).toString(), clazz)
}
