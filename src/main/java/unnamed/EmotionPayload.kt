/*
 * Parsing is lenient: a null, empty or malformed string becomes an empty JSON object, so parse
 * does not throw on such input and yields empty lists and an empty selectedKey.
 */
package unnamed

import com.tencent.wework.doccommon.comment.model.EmotionUser
import org.json.JSONArray
import org.json.JSONObject

/**
 * The reaction data a document page hands to the native popup, as JSON:
 * {"emotions":[{"key":"👍","count":2}], "users":[{"vid":1,"name":"..","avatar":"..","corpId":2,
 * "headUrl":"..","key":"👍"}], "selectedKey":"👍"}. Missing parts read as empty.
 */
object EmotionPayload {
    class Parsed(
        val users: ArrayList<EmotionUser>,
        val emotions: ArrayList<EmotionItemData>,
        val selectedKey: String
    ) {
        companion object {
            fun parse(data: String?): Parsed {
                val json = runCatching { JSONObject(data ?: "") }.getOrNull() ?: JSONObject()
                val emotions = ArrayList<EmotionItemData>()
                val emotionArray = json.optJSONArray("emotions") ?: JSONArray()
                for (i in 0 until emotionArray.length()) {
                    // An entry that is not an object is skipped, and the rest of the array still
                    // parses.
                    val item = emotionArray.optJSONObject(i) ?: continue
                    val key = item.optString("key")
                    // An emotion without a key, or with an empty one, is dropped. A missing count
                    // reads as 0, so {"key":"👍"} gives count 0, not selected.
                    if (key.isNotEmpty()) {
                        emotions.add(EmotionItemData(key, item.optInt("count")))
                    }
                }
                val users = ArrayList<EmotionUser>()
                val userArray = json.optJSONArray("users") ?: JSONArray()
                for (i in 0 until userArray.length()) {
                    // Unlike emotions, users are not filtered: missing strings read as empty and
                    // missing numbers as 0.
                    val item = userArray.optJSONObject(i) ?: continue
                    users.add(
                        EmotionUser(
                            item.optLong("vid"), item.optString("name"), item.optString("avatar"),
                            item.optLong("corpId"), item.optString("headUrl"), item.optString("key")
                        )
                    )
                }
                // selectedKey is returned as given. No emotion is marked selected here, and the
                // key is not checked against the list.
                return Parsed(users, emotions, json.optString("selectedKey"))
            }
        }
    }
}
