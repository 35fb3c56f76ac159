package com.tencent.qqmail.model.mail.callback;

import com.tencent.qqmail.utilities.qmnetwork.QMNetworkError;

/** The answer to sending, or declining to send, a mail's read receipt. */
public interface IReadReceiptCallback {
    void onSuccess();

    void onError(QMNetworkError error);
}
