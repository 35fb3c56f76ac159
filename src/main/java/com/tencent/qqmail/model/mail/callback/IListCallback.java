package com.tencent.qqmail.model.mail.callback;

import com.tencent.qqmail.utilities.qmnetwork.QMNetworkError;

/** Progress of a mail list update: process while it runs, then success with the mail ids (eAgain: more to fetch) or error. */
public interface IListCallback {
    void process();

    void error(QMNetworkError error);

    void success(long[] mailIds, boolean eAgain);
}
