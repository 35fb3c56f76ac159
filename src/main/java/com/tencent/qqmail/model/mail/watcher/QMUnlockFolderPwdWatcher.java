package com.tencent.qqmail.model.mail.watcher;

/** Hears how unlocking a locked folder with its password goes: the dialog closed or cancelled, the password taken or refused. */
public abstract class QMUnlockFolderPwdWatcher {

    public abstract void onDismiss(int accountId, int folderId);

    public abstract void onCancel(int accountId, int folderId);

    public abstract void onSuccess(int accountId, int folderId);

    public abstract void onError(int accountId, int folderId);
}
