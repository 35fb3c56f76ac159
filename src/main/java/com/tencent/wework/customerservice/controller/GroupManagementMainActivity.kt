package com.tencent.wework.customerservice.controller

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import com.tencent.wework.common.controller.SuperActivity
import unnamed.ConversationManager

/** The customer group management's main page: the member's customer groups. */
class GroupManagementMainActivity : SuperActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val page = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        val groups = ConversationManager.get().getExternalGroupConversationList()
        for (group in groups) page.addView(TextView(this).apply { text = group.title })
        if (groups.isEmpty()) page.addView(TextView(this).apply { setText(com.tencent.wework.R.string.group_management_empty) })
        setContentView(page)
    }

    companion object {
        @JvmStatic
        fun obtainIntent(context: Context): Intent = CustomerServicePage.intent(context, GroupManagementMainActivity::class.java)
    }
}
