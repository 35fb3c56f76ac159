package com.tencent.qqmail.model.mail.callback;

import com.tencent.qqmail.utilities.qmnetwork.QMNetworkError;

/** The answer to asking for a mail's share address. */
public interface ReadMailShareCallback {
    void onSuccess(ReadMailShareData data);

    void onError(QMNetworkError error);
}
