package com.tencent.qqmail.model.mail.watcher;

/** Told when an account's nickname has been synced from the xmail server, or could not be. */
public interface SyncNickWatcher {
    void onSuccess(int accountId, String nick);

    void onError(int accountId, String email);
}
