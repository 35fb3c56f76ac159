/*
 * Decides whether the anti-spam entry applies to a group conversation and fills in its rule text.
 * shouldApplyAntiSpam looks up the conversation by ID and hands it to a policy picked on every
 * call by whether the current corp is in the education industry. Both policies need an external
 * CRM room of type WWA or WWB that is not dismissed and that CrmRoomChecker supports. The click
 * handler opens the module through GroupManagementHelper.
 */
package com.tencent.wework.msg.controller

import android.app.Activity
import android.content.Intent
import com.tencent.wework.common.views.CommonItemView
import com.tencent.wework.msg.model.ConversationEngine
import com.tencent.wework.msg.model.ConversationItem
import unnamed.AbilityManager
import unnamed.CorpManager
import unnamed.CrmRoomChecker
import unnamed.GroupManagementHelper
import unnamed.StringRes10

object GroupAntiSpamRuleHelper {

    object NonEducationAntiSpamPolicy : AntiSpamPolicy {

        /**
         * Scene is not used here. Only a conversation where isSelf() is true, that is not
         * dismissed and that is of type WWA or WWB reaches CrmRoomChecker; any earlier failed
         * check returns false.
         */
        override fun matches(conversationItem: ConversationItem, scene: Int): Boolean {
            if (!conversationItem.isSelf()) {
                return false
            }
            if (conversationItem.isDismissed()) {
                return false
            }
            val conversation = conversationItem.getConversation() ?: return false
            if (!conversation.IsExternalCRMRoomWWA() && !conversation.IsExternalCRMRoomWWB()) {
                return false
            }
            return CrmRoomChecker.isSupported(conversationItem)
        }
    }

    // Used when the current corp belongs to the education industry.
    object EducationAntiSpamPolicy : AntiSpamPolicy {

        /**
         * The checks run in a fixed order. Type and dismissal gate everything, isSelf() wins
         * before scene is read, and scene 1 rejects every other user. For example, an enterprise
         * admin who is not self gets true for scene 2 but false for scene 1.
         */
        fun canApplyForScene(conversationItem: ConversationItem, scene: Int): Boolean {
            val conversation = conversationItem.getConversation() ?: return false
            if (!conversation.IsExternalCRMRoomWWA() && !conversation.IsExternalCRMRoomWWB()) {
                return false
            }
            if (conversationItem.isDismissed()) {
                return false
            }
            if (conversationItem.isSelf()) {
                return true
            }
            if (scene == 1) {
                return false
            }
            if (CorpManager.get().isCurrentEnterpriseAdmin()) {
                return true
            }
            if (conversationItem.isGroupAdmin()) {
                return true
            }
            return false
        }

        override fun matches(conversationItem: ConversationItem, scene: Int): Boolean {
            // This short-circuits, so CrmRoomChecker is asked only after the role and scene checks
            // pass.
            return canApplyForScene(conversationItem, scene) && CrmRoomChecker.isSupported(conversationItem)
        }
    }

    fun shouldApplyAntiSpam(conversationID: Long, scene: Int): Boolean {
        val conversationItem = ConversationEngine.getInstance().getConversationItem(conversationID) ?: return false
        return getAntiSpamPolicy().matches(conversationItem, scene)
    }

    fun getAntiSpamPolicy(): AntiSpamPolicy {
        return if (CorpManager.get().isCurrentCorpEducationIndustry()) {
            EducationAntiSpamPolicy
        } else {
            NonEducationAntiSpamPolicy
        }
    }

    fun onAntiSpamModuleEntryClicked(context: Activity, groupManagementIntent: Intent, conversationID: Long) {
        // An unknown conversation ID makes the click do nothing.
        val conversationItem = ConversationEngine.getInstance().getConversationItem(conversationID) ?: return
        GroupManagementHelper.openModule(context, groupManagementIntent, conversationItem, StringRes10.group_anti_spam_title, AntiSpamEntryCallback(context, conversationID))
    }

    interface AntiSpamPolicy {
        fun matches(conversationItem: ConversationItem, scene: Int): Boolean
    }

    fun applyRuleInfo(itemView: CommonItemView, ruleInfo: String): Boolean {
        itemView.setRightExText(ruleInfo)
        return true
    }

    fun loadAntiSpamRuleInfo(itemView: CommonItemView, conversationID: Long) {
        // The callback writes ruleInfo as the item's right-hand extra text, and the Boolean that
        // applyRuleInfo returns is discarded.
        AbilityManager.get().queryGroupAntiSpamRuleInfo(conversationID) { ruleInfo ->
            applyRuleInfo(itemView, ruleInfo)
        }
    }
}
