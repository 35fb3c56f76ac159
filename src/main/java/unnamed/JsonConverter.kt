/*
 * Exposes JsonUtils.toMap as a Kotlin object function for JSONObject inputs.
 */
package unnamed

import org.json.JSONObject

object JsonConverter {
    fun toMap(json: JSONObject): Map<String, Any?> = JsonUtils.toMap(json)
}
