/*
 * Takes the selected-user ticket response and moves the selection flow on by calling
 * MeetingOpenApiService.confirmSelectedUser. That call gets the stored user selection, the earlier
 * select-user response and the pending continuation. When the response carries exceed-users tips,
 * a confirm dialog on the selecting activity shows them first. In that case the call runs only
 * from the dialog's confirm button; otherwise it runs at once.
 */
package com.tencent.wework.meeting.tencent_meeting.util

import android.content.DialogInterface
import com.tencent.wework.common.utils.getString3
import com.tencent.wework.common.utils.toUtf8String
import com.tencent.wework.foundation.model.pb.TencentMeetingProtocol
import kotlin.coroutines.Continuation
import unnamed.DialogHelper2
import unnamed.DoneCallback
import unnamed.MeetingLogUtilKt
import unnamed.StringRes
import unnamed.describe

private const val TAG = "MeetingOpenApiService"

/**
 * Holds the state gathered earlier in the selection so that onDone can pass it on. The
 * continuation is not resumed in this class but handed to confirmSelectedUser.
 */
class TicketCallback(
    val userSelected: MeetingOpenApiService.UserSelectedResp,
    val selectedUserRsp: com.tencent.wework.tencent_meeting.protocol.TencentMeetingProtocol.SelectedUserRsp,
    val continuation: Continuation<MeetingOpenApiService.User2SelectItemResp>
) :
    DoneCallback<TencentMeetingProtocol.TxhyGetSelectedUserTicketRsp> {
    override fun onDone(resp: TencentMeetingProtocol.TxhyGetSelectedUserTicketRsp) {
        MeetingLogUtilKt.logDebug(
            TAG,
            "User2SelectItem",
            resp.exceedUsersTips.describe()
        )
        // The tips are checked by the length of their UTF-8 text, so an empty tips field skips the
        // dialog and goes straight to the else branch.
        val exceedUsersMsg = resp.exceedUsersTips.toUtf8String()
        // 超出人数时先弹窗提示，确认后再继续
        if (resp.exceedUsersTips.toUtf8String().length > 0) {
            DialogHelper2.showConfirmDialog(
                userSelected.activity,
                exceedUsersMsg,
                null,
                getString3(StringRes.confirm),
                "",
                DialogInterface.OnClickListener { _, _ ->
                    MeetingOpenApiService
                        .confirmSelectedUser(
                            userSelected,
                            resp,
                            selectedUserRsp,
                            continuation
                        )
                }
            )

        } else {
            MeetingOpenApiService
                .confirmSelectedUser(
                    userSelected,
                    resp,
                    selectedUserRsp,
                    continuation
                )
        }
    }
}
