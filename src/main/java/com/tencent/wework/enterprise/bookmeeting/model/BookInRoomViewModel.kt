package com.tencent.wework.enterprise.bookmeeting.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.tencent.wework.enterprise.bookmeeting.bean.BookMeetingIntentData
import com.tencent.wework.enterprise.bookmeeting.bean.BookMeetingRoomInfo
import com.tencent.wework.enterprise.bookmeeting.utils.BookMeetingUtils
import com.tencent.wework.enterprise.bookmeeting.utils.SelectInfo
import com.tencent.wework.enterprise.bookmeeting.utils.TimeSection
import com.tencent.wework.foundation.logic.RoomBookingService
import com.tencent.wework.foundation.model.pb.CalendarCgi
import com.tencent.wework.foundation.model.pb.RoomBooking
import unnamed.MeetingTimeSlotHelper

/**
 * The room screen's state: the room and what it was opened with, the slots picked (one stretch of free slots), their
 * repeat, and the room's later bookings that a repeat of the picked time would run into.
 */
class BookInRoomViewModel : ViewModel() {
    var intentData = BookMeetingIntentData()
        private set
    val roomInfo: BookMeetingRoomInfo get() = intentData.roomInfo
    val selectInfoLiveData = MutableLiveData<SelectInfo?>()
    val repeatLiveData = MutableLiveData<CalendarCgi.ScheduleRepeat?>()
    val conflictInfos = MutableLiveData<Array<RoomBooking.BookMeetingInfo>?>()

    init {
        selectInfoLiveData.observeForever { updateConflicts() }
        repeatLiveData.observeForever { updateConflicts() }
    }

    fun loadIntentData(data: BookMeetingIntentData) {
        intentData = data
        selectInfoLiveData.value = data.selectInfo
    }

    /**
     * A tap on a free slot: right after the picked stretch, with only free slots between, it stretches the pick to
     * that slot; else the pick starts over at the slot.
     */
    fun onSlotSelected(position: Int, type: Array<Int>) {
        if (position < 0 || position >= type.size || type[position] != 0) return
        val current = selectInfoLiveData.value
        val section = if (current != null && current.roomId == roomInfo.roomId && position > current.timeSection.endIndex
            && (current.timeSection.endIndex + 1..position).all { type[it] == 0 }
        ) TimeSection(current.timeSection.startIndex, position)
        else TimeSection(position, position)
        selectInfoLiveData.value = SelectInfo(roomInfo.roomId, roomInfo.date, section, roomInfo.roomName)
    }

    private fun updateConflicts() {
        val info = selectInfoLiveData.value
        if (info == null || !BookMeetingUtils.hasRepeat(repeatLiveData.value)) {
            conflictInfos.value = null
            return
        }
        val start = MeetingTimeSlotHelper.slotToTimestamp(info.date, info.timeSection.startIndex)
        val end = MeetingTimeSlotHelper.slotToTimestamp(info.date, info.timeSection.endIndex + 1)
        conflictInfos.value = RoomBookingService.getService().GetRepeatConflicts(info.roomId, info.date, start, end)
    }
}
