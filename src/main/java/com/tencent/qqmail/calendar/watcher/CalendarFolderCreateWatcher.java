package com.tencent.qqmail.calendar.watcher;

import com.tencent.qqmail.utilities.qmnetwork.QMNetworkError;

/** Hears how a calendar sent to the server fared. */
public interface CalendarFolderCreateWatcher {
    void onSuccess(int localFolderId, int serverFolderId);

    void onError(int folderId, QMNetworkError error);
}
