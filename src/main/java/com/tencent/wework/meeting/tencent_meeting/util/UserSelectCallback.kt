/*
 * Bridges the user picker's callback into a suspended coroutine. When users are chosen,
 * MeetingOpenApiService.saveUserSelection records the picks into array and selectedItems for the
 * request's meeting. The continuation is then resumed with a UserSelectedResp that carries those
 * same two collections and the host activity, which may be null.
 */
package com.tencent.wework.meeting.tencent_meeting.util

import android.app.Activity
import android.util.LongSparseArray
import com.tencent.wework.common.utils.resumeSafely
import com.tencent.wework.foundation.model.pb.TencentMeetingProtocol
import com.tencent.weworklocal.foundation.model.User
import kotlin.coroutines.Continuation
import unnamed.MeetingLogUtilKt
import unnamed.SelectedUserItem
import unnamed.UserSelectManager

private const val TAG = "MeetingOpenApiService"

class UserSelectCallback(
    val array: LongSparseArray<User>,
    val selectedItems: ArrayList<TencentMeetingProtocol.SelectedItem>,
    val req: com.tencent.wework.tencent_meeting.protocol.TencentMeetingProtocol.SelectUserReq,
    val continuation: Continuation<MeetingOpenApiService.UserSelectedResp>
) : UserSelectManager.Callback {
    override fun onUserSelected(
        hostActivity: Activity?,
        userSelected: ArrayList<SelectedUserItem>
    ): Boolean {
        MeetingLogUtilKt.logDebug(TAG, "onUserSelected", userSelected.size)
        val users = ArrayList<User>()
        userSelected.forEach {
            users.add(it.user)
        }
        // This save must come before the resume, because the response shares the same array and
        // selectedItems objects and must see them already filled.
        MeetingOpenApiService
            .saveUserSelection(userSelected, array, selectedItems, req.meetingId)
        continuation.resumeSafely(
            MeetingOpenApiService.UserSelectedResp(
                array,
                selectedItems,
                hostActivity
            )
        )
        // Always reports true back to UserSelectManager after resuming.
        return true
    }

}
