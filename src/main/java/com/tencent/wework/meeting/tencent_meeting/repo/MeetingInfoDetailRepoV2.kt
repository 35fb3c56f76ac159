package com.tencent.wework.meeting.tencent_meeting.repo

import com.tencent.weworklocal.foundation.logic.MeetingPluginService
import unnamed.AttendeeItem
import unnamed.ConversationManager
import unnamed.DataRepo
import unnamed.DetailListItem
import unnamed.MeetingDetailData
import unnamed.StringUtil2

/**
 * A meeting's detail: the meeting kept under the page's meeting id (else the record the page was opened with),
 * its invitees with their contacts, and its creator. A meeting known to neither gives no detail.
 */
class MeetingInfoDetailRepoV2 : DataRepo<DetailListItem, MeetingDetailData>() {
    override suspend fun load(req: DetailListItem): MeetingDetailData? {
        val record = MeetingPluginService.getService().GetMeetingRecord(req.param.meetingId)
            ?: req.param.tmMeetingRecordItem ?: return null
        val contacts = ConversationManager.getInstance()
        val attendees = record.inviteList.orEmpty().filterNotNull().map { attendee ->
            AttendeeItem(attendee, contacts.getUserAbstractFromCache(attendee.vid)?.user, attendee.name, StringUtil2.normalize(attendee.email), attendee.fromTm)
        }
        return MeetingDetailData(record, attendees, contacts.getUserAbstractFromCache(record.creatorVid)?.user, null)
    }
}
