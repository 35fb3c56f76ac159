package com.tencent.qqmail.calendar.watcher;

/** Hears a calendar's events taken off the device. */
public interface CalendarFolderDeleteWatcher {
    void onSuccess(int folderId);
}
