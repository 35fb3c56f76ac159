/*
 * Handles a user selection for a meeting. It reads the booking member limit, invites the selected
 * users, and builds a response from the limit check and the invite result. It then saves the
 * selected items, notifies the plugin, and resolves the deferred with the JSON of the per-user
 * selection result. Any exception rejects with code -1.
 */
package com.tencent.wework.meeting.tencent_meeting.util

import com.google.gson.Gson
import com.tencent.wework.foundation.callback.CgiError
import com.tencent.wework.tencent_meeting.protocol.TencentMeetingProtocol
import unnamed.Deferred2
import unnamed.WwLog

suspend fun selectedUsers(
    selectUserReq: TencentMeetingProtocol.SelectUserReq,
    defer: Deferred2<String, CgiError, Void>) {
    try {
        val mts = MeetingOpenApiService
        val rsp = mts.checkTxhyCanBook(selectUserReq.meetingId)
        WwLog.logDebug("MeetingOpenApiService", "SelectedUsers",
            "inMeetingMemberSizeLimit", rsp.memberLimit, selectUserReq.selectedUsers?.size)
        // The pair's first and second values are passed in that order as the last two arguments of
        // buildSelectedUserResp.
        val pair = mts.inviteSelectedUsers(selectUserReq.selectedUsers, selectUserReq.meetingId)
        val selectUserRsp = mts.buildSelectedUserResp(selectUserReq, rsp, pair.first, pair.second)
        val user2SelectItem = mts.getUser2SelectItem(selectUserReq.meetingId, selectUserRsp)
        mts.saveSelectedItemList(selectUserRsp.selectedItems())
        TencentMeetingPluginApi.finishInviteMember(selectUserRsp.selectedUserMap())

        WwLog.logDebug("MeetingOpenApiService", "SelectedUsers Done",
            "SelectUser", selectUserRsp.selectedUserMap().size,
            "SelectedItemList", selectUserRsp.selectedItems().size)
        // The caller receives a JSON string, serialized by a new Gson instance, rather than the
        // result object itself.
        defer.resolve(Gson().toJson(user2SelectItem.result()))
    } catch (e: Exception) {
        WwLog.logAssert("MeetingOpenApiService", "SelectedUsers", e)
        defer.reject(CgiError.makeExcept(-1, e.message))
    }
}
