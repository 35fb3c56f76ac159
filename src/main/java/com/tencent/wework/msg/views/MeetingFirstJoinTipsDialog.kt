package com.tencent.wework.msg.views

import android.app.Activity
import com.tencent.wework.common.utils.WwUtil
import unnamed.DialogHelper2
import unnamed.StringRes10
import unnamed.StringRes2

/** Before the first join from a card: tells the name the user joins under, and joins on confirm. */
object MeetingFirstJoinTipsDialog {
    interface OnConfirmListener {
        fun onConfirm()
    }

    @JvmStatic
    fun show(activity: Activity?, name: CharSequence?, listener: OnConfirmListener?) {
        activity ?: return
        DialogHelper2.showTwoButtonDialog(activity, WwUtil.getStringRes(StringRes10.meeting_first_join_tips_title), name,
                WwUtil.getStringRes(StringRes10.meeting_enter), WwUtil.getStringRes(StringRes2.common_cancel)) { _, which ->
            if (which == android.content.DialogInterface.BUTTON_POSITIVE) {
                listener?.onConfirm()
            }
        }
    }
}
