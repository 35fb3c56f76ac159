/*
 * Lists who reacted to a comment. start writes the users into the intent as one JSON string.
 * onCreate parses that string back and shows one text row per user. toJson and parseUsers are the
 * two halves of that round trip, so they must use the same field keys.
 */
package com.tencent.wework.doccommon.comment.emoji

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import com.tencent.wework.doccommon.comment.model.EmotionUser
import org.json.JSONArray
import org.json.JSONObject

/**
 * Lists who reacted to a comment, one row per user: the emotion and the name.
 */
class TcntDocEmotionUserListActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra or unreadable JSON gives an empty list, so the screen opens empty
        // instead of failing.
        val users = parseUsers(intent.getStringExtra(EXTRA_USERS))
        val list = ListView(this)
        // Only key and name are shown, joined by two spaces: key "k" and name "n" give the row "k
        // n".
        list.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, users.map { "${it.key}  ${it.name}" })
        setContentView(list)
    }

    companion object {
        const val EXTRA_USERS = "emotion_users"

        fun start(context: Context, users: List<EmotionUser>) {
            val intent = Intent(context, TcntDocEmotionUserListActivity::class.java)
            intent.putExtra(EXTRA_USERS, toJson(users))
            if (context !is Activity) {
                // A context that is not an activity has no task to start into, so Android requires
                // FLAG_ACTIVITY_NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }

        fun toJson(users: List<EmotionUser>): String = JSONArray().apply {
            users.forEach {
                // avatarUrl is stored under "avatar", the key parseUsers reads it back from.
                put(JSONObject().put("vid", it.vid).put("name", it.name).put("avatar", it.avatarUrl)
                    .put("corpId", it.corpId).put("headUrl", it.headUrl).put("key", it.key))
            }
        }.toString()

        fun parseUsers(json: String?): List<EmotionUser> {
            // A null string becomes "[]", and a JSONException from bad text is caught and replaced
            // by an empty array.
            val array = runCatching { JSONArray(json ?: "[]") }.getOrDefault(JSONArray())
            // Entries that are not JSON objects are skipped; a missing field reads as 0 or the
            // empty string.
            return (0 until array.length()).mapNotNull { i ->
                array.optJSONObject(i)?.let {
                    EmotionUser(it.optLong("vid"), it.optString("name"), it.optString("avatar"),
                        it.optLong("corpId"), it.optString("headUrl"), it.optString("key"))
                }
            }
        }
    }
}
