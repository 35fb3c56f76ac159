package com.tencent.wework.meeting.tencent_meeting.repo

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.tencent.wework.foundation.model.pb.TencentMeetingProtocol
import com.tencent.weworklocal.foundation.logic.MeetingPluginService
import com.tencent.weworklocal.foundation.model.Message
import unnamed.MeetingProtoUtil

/**
 * One meeting of the meeting home list with the unread notices of its conversation (messages whose content is a
 * MeetingTabNotify), read when the item is made; loadNotify reads them again and tells notifyLiveData.
 */
class MeetingHomeListItem(private val meeting: TencentMeetingProtocol.TmMeetingRecordItem) {

    private val liveData = MutableLiveData<Any>()
    private var messages: List<Message> = emptyList()
    private var notifies: List<TencentMeetingProtocol.MeetingTabNotify> = emptyList()

    init {
        readNotifies()
    }

    fun meeting(): TencentMeetingProtocol.TmMeetingRecordItem = meeting

    fun notifyLiveData(): LiveData<Any> = liveData

    /** Reads the meeting conversation's unread notices and hands this item to notifyLiveData's observers. */
    fun loadNotify() {
        readNotifies()
        liveData.value = this
    }

    private fun readNotifies() {
        messages = MeetingPluginService.getService().GetMeetingNotifyMessages(meeting.meetingConvid).toList()
        notifies = messages.map { TencentMeetingProtocol.MeetingTabNotify.parseFrom(it.info.content) }
    }

    fun hasNotify(): Boolean = notifies.isNotEmpty()

    fun notifyList(): List<TencentMeetingProtocol.MeetingTabNotify> = notifies

    /** The recording requests (kind 3), which the message box row shows. */
    fun boxNotifyList(): List<TencentMeetingProtocol.MeetingTabNotify> = notifies.filter { it.subContentType == 3 }

    /** The message of the notice shown first. */
    fun notifyMessage(): Message? = MeetingProtoUtil.firstNotify(notifies)?.let { messages[notifies.indexOf(it)] }

    /** The time of the notice shown first, in seconds (0 for none). */
    fun notifyTime(): Long = MeetingProtoUtil.firstNotify(notifies)?.notifyTime ?: 0L

    /** Who asked in the recording requests, or null when there are none. */
    fun vidList(): List<Long>? = boxNotifyList().takeIf { it.isNotEmpty() }
        ?.map { MeetingProtoUtil.parseRecordingApply(it.content).title?.vid ?: 0L }

    /** The notices' message ids, to mark read. */
    fun markReadId(): LongArray = messages.map { it.info.id }.toLongArray()

    /** The conversation whose message box opens. */
    fun msgBoxArg(): Long = meeting.meetingConvid
}
