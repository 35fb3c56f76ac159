package com.tencent.qqmail.model.mail.watcher;

import com.tencent.qqmail.ftn.model.FtnExpireInfo;

/** Hears an account's count of transfer station files that expire soon, and whether it changed. */
public interface FtnQueryExpireUnreadWatcher {
    void onSuccess(long accountId, FtnExpireInfo expireInfo, boolean changed);
}
