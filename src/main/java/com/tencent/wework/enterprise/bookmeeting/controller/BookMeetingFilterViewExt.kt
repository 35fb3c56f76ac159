package com.tencent.wework.enterprise.bookmeeting.controller

import com.tencent.wework.enterprise.bookmeeting.views.BookMeetingFilterView
import com.tencent.wework.foundation.model.pb.RoomBooking

/** The filter view's filter and callback, set in the setter form the room list calls. */
fun BookMeetingFilterView.setMMeetingRoomFilter(filter: RoomBooking.MeetingRoomFilter) {
    mMeetingRoomFilter = filter
}

fun BookMeetingFilterView.setMOnBookMeetingFilterCallback(callback: BookMeetingFilterView.FilterCallback?) {
    mOnBookMeetingFilterCallback = callback
}
