/*
 * Handles the result of a request urging a mass send: once the result arrives it takes down the
 * progress dialog shown on the given context and shows a toast saying whether the reminder went
 * out.
 */
package com.tencent.wework.customerservice.model;

import android.content.Context;

import com.tencent.wework.foundation.model.pb.WwCustomer;
import com.tencent.weworklocal.foundation.callback.ICommonStringCallback;

import unnamed.DialogHelper2;
import unnamed.ToastUtil;

/** Ends a reminder to send mass messages: hides the progress and tells the member how it went. */
public class RemindMassSendCallback implements ICommonStringCallback {
    private final Context context;
    private final WwCustomer.UrgeOfficialGroupMsgReq req;

    public RemindMassSendCallback(Context context, WwCustomer.UrgeOfficialGroupMsgReq req) {
        this.context = context;
        this.req = req;
    }

    @Override
    public void onResult(int errorCode, String errorMsg) {
        // The progress is dismissed on every result, success or failure, before the toast is
        // shown.
        DialogHelper2.dismissProgress(context);
        // Only errorCode 0 counts as sent; any other code, for example -1, shows the failure text,
        // and errorMsg is not shown.
        ToastUtil.showToastRes(errorCode == 0 ? com.tencent.wework.R.string.cs_remind_sent : com.tencent.wework.R.string.cs_remind_failed);
    }
}
