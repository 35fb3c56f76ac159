package com.tencent.qqmail.model.mail.callback;

import com.tencent.qqmail.model.qmdomain.QMApprovalEvent;
import com.tencent.qqmail.utilities.qmnetwork.QMNetworkError;

/** The answer to loading the approval a mail carries. */
public interface IApproveEventCallback {
    void onSuccess(QMApprovalEvent event);

    void error(QMNetworkError error);
}
