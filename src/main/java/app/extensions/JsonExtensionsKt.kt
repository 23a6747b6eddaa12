package app.extensions

import org.json.JSONArray
import org.json.JSONObject

/**
 * The value as a JSON object: a JSONObject as it is, a String parsed; anything else, or a String
 * that is no JSON object, gives null.
 */
fun Any?.toJsonObject(): JSONObject? = when (this) {
    is JSONObject -> this
    is String -> runCatching { JSONObject(this) }.getOrNull()
    else -> null
}

/**
 * The JSON objects in this array, in order; entries that are no object are skipped.
 */
fun JSONArray.toJsonObjects(): List<JSONObject> = (0 until length()).mapNotNull { optJSONObject(it) }
