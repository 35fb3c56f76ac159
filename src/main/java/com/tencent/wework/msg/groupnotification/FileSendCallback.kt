package com.tencent.wework.msg.groupnotification

import com.tencent.weworklocal.foundation.callback.ICommonResultDataISBsCallback

import unnamed.StringRes10
import unnamed.ToastUtil

/** Ends the notice editor's file insert: the progress goes away, a failure is told (its message, else the generic one). */
class FileSendCallback(private val activity: RichGrpNotificationEditActivity) : ICommonResultDataISBsCallback {
    override fun onResult(errCode: Int, errMsg: String?, data: ByteArray?) {
        activity.dismissProgress()
        if (errCode != 0) {
            if (!errMsg.isNullOrEmpty()) {
                ToastUtil.show(errMsg)
            } else {
                ToastUtil.show(StringRes10.send_notification_failed)
            }
        }
    }
}
