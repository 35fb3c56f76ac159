/*
 * Shows a list of users by name, or a single empty-list message when there are none. The title and
 * the user ids come from two open methods, so a subclass swaps in another list by overriding only
 * those; WhiteListActivity does so for the allowed list. The blocked list and its title both take
 * the education type from the EXTRA_EDU_TYPE extra, 0 when absent.
 */
package com.tencent.wework.customerservice.spam.main.entry

import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView
import com.tencent.wework.R
import com.tencent.wework.common.controller.CommonActivity
import com.tencent.weworklocal.foundation.logic.CrmRoomService
import com.tencent.weworklocal.foundation.model.User
import unnamed.EduTypeNames

/** The anti-spam blocked list: the people who may not join the customer (or class) groups, by name. */
open class BanJoinGroupListActivity : CommonActivity() {
    protected open fun listTitle(): String = getString(R.string.anti_spam_education_ban_list_title,
        EduTypeNames.groupNameString(intent.getIntExtra(EXTRA_EDU_TYPE, 0)))

    /**
     * The service returns the blocked users' vids for the given education type.
     */
    protected open fun listedVids(): LongArray = CrmRoomService.getService().GetAntiSpamBanList(intent.getIntExtra(EXTRA_EDU_TYPE, 0))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = listTitle()
        // A vid with no known user, or one whose display name is empty, is shown as its number.
        val names = listedVids().map { vid -> User.find(vid)?.displayName?.takeIf { it.isNotEmpty() } ?: vid.toString() }
        val list = ListView(this)
        list.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, names)
        val empty = TextView(this).apply { text = getString(R.string.anti_spam_list_empty) }
        // Only one of the two views is ever set as content.
        setContentView(if (names.isEmpty()) empty else list)
    }

    companion object {
        const val EXTRA_EDU_TYPE = "edu_type"
    }
}

/** The anti-spam allowed list: the people the rules let through, by name. */
class WhiteListActivity : BanJoinGroupListActivity() {
    override fun listTitle(): String = getString(R.string.anti_spam_entry_white_list_title)

    /**
     * The allowed list takes no education type, so the extra has no effect here.
     */
    override fun listedVids(): LongArray = CrmRoomService.getService().GetAntiSpamWhiteList()
}
