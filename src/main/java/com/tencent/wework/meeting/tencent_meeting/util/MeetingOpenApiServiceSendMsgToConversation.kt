/*
 * Sends a meeting message request to the conversations the user picks and reports the outcome with
 * a single toast. A request with sendMsgTpye 2 goes to the card forward helper and returns without
 * a toast. Otherwise the content is decoded into text or card form and used to build a
 * conversation list. Each id in that list is looked up in the cache, gets any pending message
 * forwarded, and then gets a text or card send chosen by contenType. One result flag turns false
 * on any missing conversation or failed send, and any exception shows the failure toast and is
 * logged.
 */
package com.tencent.wework.meeting.tencent_meeting.util

import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.meeting.tencent_meeting.plugin.MeetingCardForwardHelper
import com.tencent.wework.tencent_meeting.protocol.TencentMeetingProtocol
import unnamed.ContentDecoder
import unnamed.LogUtil
import unnamed.MessageServiceProvider
import unnamed.StringRes
import unnamed.ToastUtil

internal suspend fun MeetingOpenApiService.sendMsgToConversation(sendMsgToConvReq: TencentMeetingProtocol.SendMsgToConvReq) {
    try {
        with(sendMsgToConvReq) {
            // 卡片消息直接转发
            if (sendMsgTpye == 2) {
                MeetingCardForwardHelper.forwardCard2Conv(this)
                return@sendMsgToConversation
            }

            // When contenType is 1, textMsg holds the decoded content and the card string is
            // empty; any other value does the reverse, so only one form is passed to the list
            // builder.
            val textMsg = if (contenType == 1) ContentDecoder.decode(content) else ""
            val meetingCardMsg = if (contenType == 1) "" else ContentDecoder.decode(content)
            val userConversationList = MeetingCardForwardHelper.initTencentMeetingUserConversationList(textMsg, meetingCardMsg, true)
            // Because each update ANDs with the old value, once result turns false it stays false
            // for the rest of the loop.
            var result = true
            LogUtil.info("MeetingOpenApiService", "sendMsgToConversation userConversationIdListSize", userConversationList.conversationIds()?.size)
            // If conversationIds() returns null, no conversation is visited, result stays true and
            // the success toast is shown.
            userConversationList.conversationIds()?.iterator()?.forEach {
                val conversation = MeetingCardForwardHelper.getConversationFromCache(it)
                // A conversation missing from the cache falls back to id 0. The pending message
                // below is only forwarded when the conversation was found.
                val convId = conversation?.info?.id ?: 0L

                // 消息转发
                if (conversation != null) userConversationList.pendingMessage()?.let { u -> MessageServiceProvider.get().forwardMessage(WwUtil.appContext, convId, MessageServiceProvider.get().buildTemp(0, u), -1L, null, null) }

                if (conversation == null) {
                    result = false
                    // Returning from the lambda skips only this conversation; the remaining ids
                    // are still processed.
                    return@forEach
                }

                // 消息发送
                when (contenType) {
                    // A contenType other than 1 or 2 matches neither branch, so a found
                    // conversation gets only the pending message and result keeps its value.
                    1 -> {
                        // The send call is evaluated first, so every later conversation still gets a
                        // send call after a failure.
                        result = sendTextMsg(convId, ContentDecoder.decode(content)) && result
                    }

                    2 -> {
                        result = sendMeetingCardMsg(convId, ContentDecoder.decode(content)) && result
                    }
                }
            }

            // For example, with three ids where the second is missing from the cache, the first
            // and third are still sent but the failed toast is shown.
            if (result) {
                ToastUtil.show(WwUtil.getString(StringRes.meeting_plugin_send_msg_success))
            } else {
                ToastUtil.show(WwUtil.getString(StringRes.meeting_plugin_send_msg_failed))
            }
        }
    } catch (ex: Exception) {
        // A thrown exception shows the same toast as a false result, so the user cannot tell the
        // two apart.
        ToastUtil.show(WwUtil.getString(StringRes.meeting_plugin_send_msg_failed))
        LogUtil.error("MeetingOpenApiService", "sendMsgToConversation Fail", ex)
    }
}
