/*
 * Has no screen code of its own here. openCategory starts BaseContentActivity, names this fragment
 * class for it to host and passes the conversation id as an extra.
 */
package com.tencent.wework.msg.search

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
import com.tencent.wework.common.list.BaseContentActivity

/** The pictures and videos of one conversation, hosted by BaseContentActivity. */
class SearchCatagoryFragment : Fragment() {
    companion object {
        const val EXTRA_CONVERSATION_ID = "extra_key_conversation_id"

        fun openCategory(activity: Activity, conversationId: Long) {
            val intent = Intent(activity, BaseContentActivity::class.java)
            // The fragment is named by its class name string, so moving or renaming the class
            // changes what is sent.
            intent.putExtra(BaseContentActivity.KEY_FRAGMENT_CLASS, SearchCatagoryFragment::class.java.name)
            intent.putExtra(EXTRA_CONVERSATION_ID, conversationId)
            activity.startActivity(intent)
        }
    }
}
