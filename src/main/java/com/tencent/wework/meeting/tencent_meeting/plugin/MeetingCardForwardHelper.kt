package com.tencent.wework.meeting.tencent_meeting.plugin

import android.app.Activity
import android.content.Intent
import com.google.protobuf.nano.MessageNano
import com.tencent.wework.common.controller.BridgeActivity
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.meeting.tencent_meeting.util.MeetingOpenApiService
import com.tencent.wework.tencent_meeting.protocol.TencentMeetingProtocol
import com.tencent.weworklocal.foundation.model.Conversation
import kotlinx.coroutines.suspendCancellableCoroutine
import unnamed.ActivityResultListener
import unnamed.ContactChooseService
import unnamed.MeetingCardShareInfo
import unnamed.ConversationItem2
import unnamed.ConversationManager
import unnamed.WwLog
import kotlin.coroutines.resume

/** Picks the conversations a meeting's message or card goes to, and sends it there. */
object MeetingCardForwardHelper {
    private const val TAG = "MeetingCardForwardHelper"
    private const val REQUEST_SELECT_CONVERSATIONS = 0x6d63

    /** The conversations picked (null when the picker was cancelled) and a message of the user's own to send along. */
    class UserConversationList(private val ids: List<Long>?, private val message: MessageNano?) {
        fun conversationIds(): List<Long>? = ids

        fun pendingMessage(): MessageNano? = message

        /** The user's own message as stored (empty when none). */
        fun messageBytes(): ByteArray = message?.let { MessageNano.toByteArray(it) } ?: ByteArray(0)
    }

    /**
     * Opens the conversation picker over a bridge screen (several may be picked when multi) and suspends until it
     * answers; a picked colleague stands for the single chat with them (made when missing). The text or the card
     * is what will be sent.
     */
    suspend fun initTencentMeetingUserConversationList(textMsg: String, cardMsg: String, multi: Boolean): UserConversationList =
        suspendCancellableCoroutine { c ->
            WwLog.logDebug(TAG, "initTencentMeetingUserConversationList", textMsg.length, cardMsg.length, multi)
            BridgeActivity.launch(WwUtil.appContext, object : BridgeActivity.Callback() {
                override fun onCreate(activity: BridgeActivity) {
                    val params = ContactChooseService.get().obtainSelectConversationParam().apply {
                        multiSelect = multi
                        enableMultiSelect = multi
                    }
                    activity.addActivityCallbacks(object : ActivityResultListener {
                        override fun onActivityResult(code: Int, resultCode: Int, data: Intent?): Boolean {
                            if (code != REQUEST_SELECT_CONVERSATIONS) return false
                            activity.removeActivityCallbacks(this)
                            activity.finish()
                            val items = if (resultCode == Activity.RESULT_OK) ContactChooseService.get().getSelectedResultFromIntent(data) else null
                            val ids = items?.mapNotNull { item ->
                                val conv = item?.data as? ConversationItem2
                                conv?.localId ?: item?.user?.let { ConversationManager.getInstance().createConversationNow(arrayOf(it), null)?.info?.id }
                            }
                            c.resume(UserConversationList(ids, null))
                            return true
                        }
                    })
                    activity.startActivityForResult(ContactChooseService.get().obtainIntent(activity, params), REQUEST_SELECT_CONVERSATIONS)
                }
            })
        }

    /** The conversation with the local id as the conversation list holds it; null when it has none. */
    fun getConversationFromCache(id: Long): Conversation? = ConversationManager.getInstance().getConversationItem(id)?.conversation

    /** A card the SDK hands over: its link (title, address, description) is sent to the conversations picked. */
    suspend fun forwardCard2Conv(req: TencentMeetingProtocol.SendMsgToConvReq) {
        val card = req.urlContent
        val text = listOfNotNull(card?.title, card?.url, card?.description).filter { it.isNotEmpty() }.joinToString("\n")
        val picked = initTencentMeetingUserConversationList("", text, true)
        picked.conversationIds()?.forEach { MeetingOpenApiService.sendMeetingCardMsg(it, text) }
    }

    /** The conversations a meeting card goes to, picked with the forward title shown. */
    suspend fun getForwardResult(forwardMsg: String, extra: String, multi: Boolean): UserConversationList =
        initTencentMeetingUserConversationList(forwardMsg, extra, multi)

    /** A meeting card's text: its theme, code and link, each on a line of its own when given. */
    private fun cardText(theme: String?, code: String?, url: String?): String =
        listOfNotNull(theme, code, url).filter { it.isNotEmpty() }.joinToString("\n")

    /** Sends the meeting's card to the conversations picked. */
    suspend fun forwardCard(info: MeetingCardShareInfo) {
        val text = cardText(info.meetingTheme, info.meetingCode, info.meetingUrl)
        getForwardResult(text, "", true).conversationIds()?.forEach { MeetingOpenApiService.sendMeetingCardMsg(it, text) }
    }

    /** Sends the meeting's card to each conversation, then the user's own message when there is one. */
    fun forwardToConversations(req: TencentMeetingProtocol.ShareMeetingReq, ids: List<Long>?, userMsg: String) {
        val text = cardText(req.meetingTheme, req.meetingCode, req.meetingUrl)
        ids?.forEach {
            MeetingOpenApiService.sendMeetingCardMsg(it, text)
            if (userMsg.isNotEmpty()) MeetingOpenApiService.sendTextMsg(it, userMsg)
        }
    }
}
