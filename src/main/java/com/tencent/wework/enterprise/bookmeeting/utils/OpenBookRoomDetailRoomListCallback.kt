package com.tencent.wework.enterprise.bookmeeting.utils

import android.content.Context

import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.foundation.model.pb.RoomBooking

import unnamed.StringResources
import unnamed.ToastUtil

/**
 * Handles a room-list result like the inline callback in openBookRoomDetail, but matches on the
 * roomId captured at construction.
 */
internal class OpenBookRoomDetailRoomListCallback(val roomId: Long, val ctx: Context) : (Int?, String?, RoomBooking.GetMeetingRoomListRsp) -> Unit {

    override fun invoke(errCode2: Int?, errMsg2: String?, data: RoomBooking.GetMeetingRoomListRsp) {
        if (errCode2 != null && errCode2 == 0) {
            var roomInfo2: RoomBooking.MeetingRoomInfo? = null
            // A missing room list is treated as empty, so the "room not found" toast is shown.
            for (i in data.meetingroomlist?.infolist ?: emptyArray()) {
                if (roomId == i.meetingroomid) {
                    roomInfo2 = i
                    break
                }
            }
            if (roomInfo2 != null)
                BookMeetingUtils.openBookRoomDetail(ctx, roomInfo2)
            else
                ToastUtil.show(WwUtil.getStringRes(StringResources.roomNotFound), 0)
        } else if (errMsg2 != null && errMsg2.isNotEmpty()) {
            ToastUtil.show(errMsg2, 0)
        } else
            ToastUtil.show(WwUtil.getStringRes(StringResources.roomNotFound), 0)
    }

}
