package com.tencent.wework.msg.controller

import android.app.Activity
import android.content.Intent
import com.tencent.wework.common.utils.WwUtil
import unnamed.GroupManagementHelper

/** Opens a group's anti-spam module from its settings: the management screen for that conversation. */
class AntiSpamEntryCallback(private val context: Activity, private val conversationId: Long) : GroupManagementHelper.ModuleEntryCallback {
    override fun onOpenModule(intent: Intent) {
        intent.putExtra("extra_key_conversation", conversationId)
        WwUtil.startActivitySafely(context, intent)
    }
}
