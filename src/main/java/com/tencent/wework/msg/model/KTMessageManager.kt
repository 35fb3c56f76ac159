/*
 * Holds message helpers shared by message managers: building the editable mention text for a list
 * of user ids, sending calendar-event card refreshes to the conversation service, and remembering
 * which succeed-control messages the user has clicked. The click record is an in-memory set of
 * remote ids tied to one account. It is loaded lazily from Md5PathStore and written back in full
 * on each click. A calendar refresh starts from findMessageItem, which subclasses supply. It then
 * picks a service call by whether the message is local and whether its conversation is a SaaS
 * conversation.
 */
package com.tencent.wework.msg.model

import android.text.SpannableStringBuilder
import android.text.TextUtils
import com.google.protobuf.nano.MessageNano
import com.tencent.wework.foundation.model.pb.CalendarCgi
import com.tencent.wework.msg.api.ConversationID
import com.tencent.wework.msg.api.MessageID
import com.tencent.weworklocal.foundation.callback.ICommonResultDataCallback
import com.tencent.weworklocal.foundation.logic.ConversationService
import com.tencent.weworklocal.foundation.model.Message
import unnamed.AppLogger
import unnamed.AccountUtil
import unnamed.AccountManager2
import unnamed.Logger3
import unnamed.Md5PathStore
import unnamed.MessageManagerBase
import unnamed.WwLog

abstract class KTMessageManager : MessageManagerBase() {

    companion object {
        /**
         * Evaluated on each access, so the account id in this key follows the current account.
         */
        private val CLICK_RECORD_KEY_PREFIX get() = "customer_succeed_control_message_click_record_" + AccountManager2.getAccountId()

        @JvmStatic
        fun formatAtMessagesForEdit(usrIdArr: LongArray?, convID: ConversationID?): CharSequence {
            // A null or empty id array gives an empty string with no spans.
            if (usrIdArr == null || usrIdArr.isEmpty()) {
                return ""
            }
            val ssbBefore = SpannableStringBuilder()
            val ssbDuplicated = SpannableStringBuilder()
            val ssbAfter = SpannableStringBuilder()
            // Keyed by display name in first-seen order, so ids that share a name end up next to
            // each other in the output.
            val duplicatedNameMap = LinkedHashMap<String, MutableList<Long>>() // 有序加入
            // Indices 0..9 go first and the last ten indices go last, so only arrays longer than
            // 20 have middle entries; e.g. 25 ids put 0–9 before, 15–24 after and 10–14 into the
            // name groups.
            usrIdArr.forEachIndexed { index, usrId ->
                if (index in 0..9) {
                    MessageManager.commonAppend(ssbBefore, usrId)
                } else if (index in (usrIdArr.size - 10)..usrIdArr.size) {
                    MessageManager.commonAppend(ssbAfter, usrId)
                } else {
                    val displayName = MessageManager.getConversationDisplayName(usrId, convID)
                    // Middle ids whose display name is empty are not appended at all.
                    if (!TextUtils.isEmpty(displayName)) {
                        if (!duplicatedNameMap.containsKey(displayName)) {
                            duplicatedNameMap[displayName] = ArrayList()
                        }
                        duplicatedNameMap[displayName]?.add(usrId)
                    }
                }
            }
            // In a group of same-named ids, the first keeps the plain commonAppend form and the
            // rest use newAppend with the name; a lone id also goes through newAppend.
            duplicatedNameMap.forEach {
                if (it.value.size > 1) {
                    it.value.forEachIndexed { index, id ->
                        AppLogger.devLog("KTMessageManager", "formatAtMessagesForEdit duplicated name", it.key, "id", id)
                        if (index == 0) {
                            // append original name
                            MessageManager.commonAppend(ssbDuplicated, id)
                        } else {
                            // append add new name
                            MessageManager.newAppend(ssbDuplicated, it.key, id)
                        }
                    }
                } else {
                    // append add new name
                    it.value.firstOrNull()?.let { id -> MessageManager.newAppend(ssbDuplicated, it.key, id) }
                }
            }
            // The result runs first ten, then the grouped middle, then the last ten.
            return ssbBefore.append(ssbDuplicated).append(ssbAfter)
        }

        fun updateCalEventCardMessage(message: Message?) {
            // Each of the three update calls does nothing for a null message or when no account is
            // logged in.
            if (message == null) return
            if (!AccountUtil.isLoggedIn()) return
            ConversationService.getService().UpdateCalEventCardMessage(message)
        }

        fun updateCalEventCardMessageWithDetail(message: Message?, event: CalendarCgi.ScheduleDetail) {
            if (message == null) return
            if (!AccountUtil.isLoggedIn()) return
            ConversationService.getService().UpdateCalEventCardMessage(message, event)
        }

        fun updateCalEventCardMessageForSaas(message: Message?, callback: ICommonResultDataCallback) {
            if (message == null) return
            if (!AccountUtil.isLoggedIn()) return
            ConversationService.getService().UpdateCalEventCardMessageForSaas(message, callback)
        }
    }

    /**
     * Remote ids of clicked succeed-control messages for the account in clickedRecordKey; null
     * until the first load.
     */
    private var clickedMessageIds: MutableSet<Long>? = null

    /**
     * The store key the set above was loaded for, compared on each load to notice an account
     * change.
     */
    private var clickedRecordKey: String? = null

    abstract fun findMessageItem(messageID: MessageID): MessageItem<out MessageNano>?

    fun isSucceedControlMessageClicked(msgRemoteId: Long): Boolean {
        loadSucceedControlMessageClickedRecordOnce()
        return clickedMessageIds?.contains(msgRemoteId) == true
    }

    @Suppress("UNCHECKED_CAST")
    fun loadSucceedControlMessageClickedRecordOnce() {
        val key = CLICK_RECORD_KEY_PREFIX
        // Reloads when nothing is loaded yet or the account-derived key has changed, so one
        // manager instance keeps only the current account's record.
        if (clickedMessageIds == null || clickedRecordKey != key) {
            clickedRecordKey = key
            // A stored value that is missing or not a HashSet is replaced by an empty
            // LinkedHashSet.
            clickedMessageIds = Md5PathStore.get(key) as? HashSet<Long> ?: LinkedHashSet()
            WwLog.devLog("KTMessageManager", "loadSucceedControlMessageClickedRecordOnce", clickedMessageIds)
        }
    }

    /**
     * msgRemoteId: 被点击了的，成交控制消息
     */
    fun setSucceedControlMessageClicked(msgRemoteId: Long) {
        loadSucceedControlMessageClickedRecordOnce()
        WwLog.devLog("KTMessageManager", "setSucceedControlMessageClicked msgRemoteId", msgRemoteId)
        clickedMessageIds?.run {
            add(msgRemoteId)
            // The whole set is written back under the current key after each add, so the store
            // holds the full record.
            Md5PathStore.put(clickedRecordKey, clickedMessageIds)
        }
    }

    fun refreshCalendarMessageDetail(messageID: MessageID, event: CalendarCgi.ScheduleDetail?, isLocalMessage: Boolean) {
        Logger3.log("KTMessageManager", "refreshCalendarMessageDetail messageID", messageID)
        // Nothing happens if the message item or its conversation item cannot be found.
        findMessageItem(messageID)?.run {
            ConversationEngine.getInstance().getConversationItem(conversationId)?.let {
                Logger3.log("KTMessageManager", "begin updateCalEventCardMessage, is saasConversation : ", it.isSaasConversation())
                // Local messages in SaaS conversations are left unchanged. Other local messages
                // are refilled from the given schedule detail when one is passed.
                if (isLocalMessage) {
                    if (it.isSaasConversation()) {
                        return
                    } else {
                        // 重新填充日历卡片数据
                        if (event != null) {
                            updateCalEventCardMessageWithDetail(message, event)
                        } else {
                            updateCalEventCardMessage(message)
                        }
                    }
                } else if (it.isSaasConversation()) {
                    // Remote SaaS messages use the SaaS call, whose result goes to a
                    // CalEventCardCallback built on this message item.
                    updateCalEventCardMessageForSaas(message, CalEventCardCallback(this))
                } else {
                    updateCalEventCardMessage(message)
                }
            }
        }
    }

}
