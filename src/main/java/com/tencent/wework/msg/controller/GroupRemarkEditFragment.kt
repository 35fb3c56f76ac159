package com.tencent.wework.msg.controller

import android.content.Context
import android.content.Intent
import com.tencent.wework.common.list.BaseContentActivity

/**
 * Edits a group's remark (a name only the signed-in user sees). Hosted by BaseContentActivity;
 * the group's name and the current remark come as arguments.
 */
class GroupRemarkEditFragment : androidx.fragment.app.Fragment() {
    companion object {
        const val EXTRA_GROUP_NAME = "extra_key_group_name"
        const val EXTRA_REMARK = "extra_key_group_remark"

        fun createIntent(context: Context, groupName: String?, remark: String?): Intent {
            val intent = Intent(context, BaseContentActivity::class.java)
            intent.putExtra("fragment_class", GroupRemarkEditFragment::class.java.name)
            intent.putExtra(EXTRA_GROUP_NAME, groupName ?: "")
            intent.putExtra(EXTRA_REMARK, remark ?: "")
            return intent
        }
    }
}
