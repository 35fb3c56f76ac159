/*
 * Forwards a shared meeting to chats by one of three routes, chosen by req.fromMeetingInfo. A
 * value of 1 turns the meeting ID and URL into a share code, then a calendar occurrence, and hands
 * that to AppointmentManager. A value of 2 packs the request fields into a MeetingCardShareInfo
 * for MeetingCardForwardHelper.forwardCard. Any other value opens the forward picker, and then
 * sends the card with the user's typed text to the chosen conversations.
 */
package com.tencent.wework.meeting.tencent_meeting.util

import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.foundation.model.pb.WwRichmessageBase
import com.tencent.wework.meeting.tencent_meeting.plugin.MeetingCardForwardHelper
import com.tencent.wework.tencent_meeting.protocol.TencentMeetingProtocol
import unnamed.AppointmentManager
import unnamed.ApplicationHolder
import unnamed.MeetingCardShareInfo
import unnamed.MeetingIdFormatter
import unnamed.MeetingLogUtilKt
import unnamed.MessageHelper
import unnamed.StringRes
import unnamed.StringUtil2
import unnamed.ToastUtil

private const val TAG = "MeetingOpenApiService"

suspend fun forwardMeetingCardToConversation(req: TencentMeetingProtocol.ShareMeetingReq) {
    try {
        // A null meeting ID is replaced here so that the log calls and MeetingIdFormatter.parse
        // below always get a non-null string.
        val meetingId = req.meetingId ?: ""
        MeetingLogUtilKt.logWarnDev(
            TAG,
            "forwardToConversation meetingId1",
            meetingId,
            req.meetingUrl,
            "fromMeetingInfo",
            req.fromMeetingInfo
        )
        // This parse and format is only for logging, so any Throwable it raises is swallowed and
        // the forward goes on.
        try {
            val parsedMeetingId = MeetingIdFormatter.parse(meetingId)
            val formattedMeetingId = MeetingIdFormatter.format(parsedMeetingId)
            MeetingLogUtilKt.logInfo(TAG, "forwardToConversation meetingId2:", parsedMeetingId, formattedMeetingId)
        } catch (_: Throwable) {
        }

        // 如果是日程卡片，直接调用日程卡片转发
        if (req.fromMeetingInfo == 1) {
            val service = MeetingOpenApiService
            // This parse is outside the inner try, so a failure here ends in the outer catch and
            // shows the failure toast.
            val meetingFromMeeting = MeetingIdFormatter.parse(meetingId)

            // The share code must be fetched first, because the calendar occurrence is looked up
            // from it.
            val shareCode = service.fetchShareCode(meetingFromMeeting, req.meetingUrl)
            val calOccurrence = service.fetchCalOccurrence(shareCode)

            AppointmentManager.get().forwardEventToMsg(
                ApplicationHolder.instance.context(), calOccurrence
            )
            return
        }

        // 直接转发会议卡片
        if (req.fromMeetingInfo == 2) {
            val helper = MeetingCardForwardHelper
            helper.forwardCard(
                MeetingCardShareInfo(
                    req.meetingId,
                    req.meetingCode,
                    req.meetingUrl,
                    req.fromMeetingInfo,
                    req.creatorSource,
                    req.meetingTheme,
                    req.shareType,
                    req.calId
                )
            )
            return
        }

        // The meeting theme is put into the title string resource and shown as the picker's
        // forward message.
        val forwardMsg = WwUtil.formatStringRes(StringRes.forwardMeetingTitle, req.meetingTheme)

        // 选择会话后转发卡片，并附带用户输入的文字
        val helper = MeetingCardForwardHelper
        // The returned object supplies both the chosen conversation IDs and the encoded message
        // the user typed, and both are read below.
        val listener = helper.getForwardResult(forwardMsg, "", true)
        MeetingLogUtilKt.logDebug(
            TAG,
            "forwardMeetingCardToConversation userConversationIdListSize",
            listener.conversationIds()?.size
        )
        var userMsg = ""
        // Only the first message of the parsed RichMessage is used. If there is none, userMsg
        // stays empty and the card is forwarded with no extra text.
        val richMessage = WwRichmessageBase.RichMessage.parseFrom(listener.messageBytes())
        if (richMessage != null) {
            val list = richMessage.messages
            if (list.isNotEmpty()) {
                val fromMessage = list.first()
                if (fromMessage != null) {
                    val messageText =
                        MessageHelper.getInstance().parseAsTextMessageForMessageContent(fromMessage).toString()
                    userMsg = StringUtil2.removeRt(messageText)
                }
            }
        }
        // The original request is passed on, so the card itself is built from req and not from the
        // parsed message.
        helper.forwardToConversations(req, listener.conversationIds(), userMsg)
    } catch (e: Exception) {
        // Any Exception from the three routes, including a failed parse or fetch, ends here with a
        // centered failure toast and an assert log.
        ToastUtil.showCenterToast(WwUtil.getStringRes(StringRes.forwardFail))
        MeetingLogUtilKt.logAssert(TAG, "forwardToConversation Fail", e)
    }
}
