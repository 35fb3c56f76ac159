package unnamed

import org.json.JSONArray
import org.json.JSONObject

object JsonUtils {
    /** The object as a map: nested objects become maps, arrays lists, JSON null null. */
    @JvmStatic
    fun toMap(json: JSONObject): Map<String, Any?> {
        val map = LinkedHashMap<String, Any?>()
        json.keys().forEach { map[it] = plain(json.opt(it)) }
        return map
    }

    private fun plain(value: Any?): Any? = when (value) {
        is JSONObject -> toMap(value)
        is JSONArray -> (0 until value.length()).map { plain(value.opt(it)) }
        JSONObject.NULL -> null
        else -> value
    }
}
