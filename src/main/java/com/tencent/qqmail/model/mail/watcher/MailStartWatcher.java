package com.tencent.qqmail.model.mail.watcher;

import com.tencent.qqmail.utilities.qmnetwork.QMNetworkError;

/** Hears how a change of mails (starred, by their ids) goes on the server. */
public abstract class MailStartWatcher {

    public abstract void onProcess(long[] mailIds);

    public abstract void onSuccess(long[] mailIds);

    public abstract void onError(long[] mailIds, QMNetworkError error);
}
