package com.tencent.qqmail.model.mail.watcher;

/** Told when the unread count of an account's folder changed (hasNew: new unread mail came in). */
public interface FolderUnreadCountWatcher {
    void onUpdate(int accountId, int folderId, int count, boolean hasNew);
}
