/*
 * Handles a drop-menu choice for a meeting record: it first marks the owning view model to reload,
 * then sends the visibility flag and option with the record's meeting id and its access URL
 * decoded to text.
 */
package com.tencent.wework.meeting.tencent_meeting.vm

import com.tencent.wework.foundation.model.pb.TencentMeetingProtocol.TmMeetingRecordItem
import com.tencent.wework.meeting.tencent_meeting.util.MeetingOpenApiService
import unnamed.MeetingProtoUtil

class DropMenuCallback (private val owner: MeetingInfoDetailViewModelV2, private val meetingItem: TmMeetingRecordItem) : Function2<Boolean, Int, Unit> {
    override fun invoke(visible: Boolean, option: Int) {
        owner.setNeedReload(true)
        MeetingOpenApiService.instance.setMeetingRecordOption(
            meetingItem.meetingId,
            MeetingProtoUtil.bytesToString(meetingItem.accessUrl),
            visible,
            option
        )
    }
}
