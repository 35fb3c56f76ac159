package com.tencent.wework.office.editor.collaborator

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import com.tencent.wework.common.controller.SuperActivity
import org.json.JSONArray

/**
 * Who is reading a document now: one row a member (name and corp), from the document page's list of its
 * current users.
 */
class DocOnlineReaderActivity : SuperActivity() {

    lateinit var listView: ListView
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        listView = ListView(this)
        setContentView(listView)
        listView.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, rows(intent.getStringExtra(EXTRA_USERS)))
    }

    companion object {
        const val EXTRA_USERS = "extra_users"
        const val EXTRA_DOC_ID = "extra_doc_id"
        const val EXTRA_SHARE_CODE = "extra_share_code"
        const val EXTRA_HAS_HISTORY = "extra_has_history"

        /** The rows of the users' JSON list: "name (corp)", or the name alone when the corp is not given. */
        fun rows(usersJson: String?): List<String> {
            val users = runCatching { JSONArray(usersJson ?: "[]") }.getOrElse { JSONArray() }
            return (0 until users.length()).map {
                val user = users.getJSONObject(it)
                val name = user.optString("show_name")
                val corp = user.optString("corp_name")
                if (corp.isEmpty()) name else "$name ($corp)"
            }
        }

        fun open(context: Context, usersJson: String, docId: String, shareCode: String, hasHistory: Boolean) {
            context.startActivity(
                Intent(context, DocOnlineReaderActivity::class.java)
                    .putExtra(EXTRA_USERS, usersJson)
                    .putExtra(EXTRA_DOC_ID, docId)
                    .putExtra(EXTRA_SHARE_CODE, shareCode)
                    .putExtra(EXTRA_HAS_HISTORY, hasHistory)
            )
        }
    }
}
