package com.tencent.wework.msg.controller

import android.app.Activity
import android.content.Intent
import com.tencent.wework.common.utils.WwUtil
import unnamed.GroupManagementHelper
import unnamed.StringRes10

/** Opens a group's template module on its management screen. */
object RoomTemplateHelper {
    fun openRoomTemplate(context: Activity, conversationId: Long, groupManagementIntent: Intent) {
        val item = com.tencent.wework.msg.model.ConversationEngine.getInstance().getConversationItem(conversationId) ?: return
        GroupManagementHelper.openModule(context, groupManagementIntent, item, StringRes10.group_room_template_title,
            object : GroupManagementHelper.ModuleEntryCallback {
                override fun onOpenModule(intent: Intent) {
                    intent.putExtra("extra_key_conversation", conversationId)
                    WwUtil.startActivitySafely(context, intent)
                }
            })
    }

    /** The template module shows for external groups the signed-in user manages. */
    fun canShow(conversationId: Long): Boolean {
        val item = com.tencent.wework.msg.model.ConversationEngine.getInstance().getConversationItem(conversationId) ?: return false
        return item.isExternalRoom() && item.isGroupAdmin()
    }

    /** A screen's result for the template module: the module opens without a result, so nothing is handled (false). */
    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        return false
    }
}
