package com.tencent.qqmail.calendar.watcher;

import com.tencent.qqmail.utilities.qmnetwork.QMNetworkError;

/** Hears how a calendar sent to the server fared. */
public interface CalendarFolderUpdateWatcher {
    void onSuccess(int folderId);

    void onError(int folderId, QMNetworkError error);
}
