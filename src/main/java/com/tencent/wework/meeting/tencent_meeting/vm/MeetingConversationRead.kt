package com.tencent.wework.meeting.tencent_meeting.vm

import com.tencent.weworklocal.foundation.logic.MeetingPluginService
import com.tencent.weworklocal.foundation.model.Conversation

/** Marks a meeting conversation's notices read: up to the read anchor given, or all of them for anchor 0. */
internal fun MeetingPluginService.MarkMeetingConversationRead(conversation: Conversation, readAnchor: Long) =
    MarkMeetingConversationRead(if (readAnchor > 0) longArrayOf(readAnchor) else null, conversation.localId)
