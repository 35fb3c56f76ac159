package com.tencent.weworklocal.foundation.model

import com.google.protobuf.nano.MessageNano
import com.tencent.wework.foundation.model.pb.TencentMeetingProtocol
import com.tencent.wework.foundation.model.pb.WwCalendar
import com.tencent.wework.foundation.model.pb.WwMessage
import com.tencent.weworklocal.foundation.logic.ConversationService

/**
 * Writes the meeting server's answer into the message's meeting card (the meeting's state and the card's button) and
 * stores the message in place of the stored one. A message without a card, an answer without card info, or a card of
 * another meeting is left as it is.
 */
fun updateMessageInfoWithMeetingCardAndSave(
    message: Message, rsp: TencentMeetingProtocol.GetMeetingCardMemberRsp?, isSaas: Boolean, meetingId: Long, stored: Message?
) {
    val cardInfo = rsp?.cardInfo ?: return
    val info = message.info ?: return
    val extension = info.extraContent?.takeIf { it.hasExtension(WwMessage.meetingCardMsg) }
        ?.getExtension(WwMessage.meetingCardMsg) ?: return
    val card = WwCalendar.CalEventNoticeCardMessage.parseFrom(extension.content)
    val txmeeting = card.event?.sourceInfo?.txmeeting ?: return
    if (txmeeting.meetingid != meetingId) return
    txmeeting.meetingState = cardInfo.meetingState
    card.buttonType = cardInfo.buttonType
    extension.content = MessageNano.toByteArray(card)
    info.extraContent.setExtension(WwMessage.meetingCardMsg, extension)
    ConversationService.getService().UpdateMessage(stored ?: message, message)
}

/**
 * Hands on the message's info with the ids of this device's engine. The local engine keeps its messages under local ids
 * already, so the info goes on as it is; a message without info hands on null.
 */
fun convertVidToLocalForMessage(message: Message, callback: (WwMessage.Message?) -> Unit) {
    callback(message.info)
}
