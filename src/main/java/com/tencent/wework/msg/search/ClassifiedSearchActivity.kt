package com.tencent.wework.msg.search

import android.content.Context
import android.content.Intent
import com.tencent.wework.common.controller.SuperActivity
import java.io.Serializable

/** Searches one conversation's history, optionally only one kind of result (a SearchFragment tab type; 0 all). */
class ClassifiedSearchActivity : SuperActivity() {
    /** What to search: the conversation, whether it is a group, the result kind. */
    class Param : Serializable {
        var conversationId: Long = 0
        var groupMode: Boolean = false
        var type: Int = 0
    }

    companion object {
        const val EXTRA_PARAM = "extra_key_param"

        fun createIntent(context: Context, param: Param): Intent {
            val intent = Intent(context, ClassifiedSearchActivity::class.java)
            intent.putExtra(EXTRA_PARAM, param)
            return intent
        }
    }
}
