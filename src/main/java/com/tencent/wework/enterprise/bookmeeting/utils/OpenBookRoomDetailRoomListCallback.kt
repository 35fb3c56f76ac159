/*
 * Handles the reply to a meeting-room list request. On success it finds the room whose id equals
 * roomId and opens its booking screen through BookMeetingUtils.openBookRoomDetail; otherwise it
 * shows a toast.
 */
package com.tencent.wework.enterprise.bookmeeting.utils

import android.content.Context

import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.foundation.model.pb.RoomBooking

import unnamed.StringResources
import unnamed.ToastUtil

internal class OpenBookRoomDetailRoomListCallback(val roomId: Long, val ctx: Context) : (Int?, String?, RoomBooking.GetMeetingRoomListRsp) -> Unit {

    override fun invoke(errCode: Int?, errMsg: String?, data: RoomBooking.GetMeetingRoomListRsp) {
        // A null errCode counts as failure just like a nonzero one. Failures show the server
        // message if it is non-empty, else the room-not-found text.
        if (errCode != null && errCode == 0) {
            var roomInfo: RoomBooking.MeetingRoomInfo? = null
            for (info in data.meetingroomlist?.infolist ?: emptyArray()) {
                if (roomId == info.meetingroomid) {
                    roomInfo = info
                    break
                }
            }
            if (roomInfo != null)
                BookMeetingUtils.openBookRoomDetail(ctx, roomInfo)
            else
                ToastUtil.show(WwUtil.getStringRes(StringResources.roomNotFound), 0)
        } else if (errMsg != null && errMsg.isNotEmpty()) {
            ToastUtil.show(errMsg, 0)
        } else
            ToastUtil.show(WwUtil.getStringRes(StringResources.roomNotFound), 0)
    }

}
