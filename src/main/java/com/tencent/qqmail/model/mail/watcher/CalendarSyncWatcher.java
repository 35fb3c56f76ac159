package com.tencent.qqmail.model.mail.watcher;

/** Hears the mail calendar's syncs: an account's ICS calendars, all its events, and one calendar's events. */
public interface CalendarSyncWatcher {
    void onSyncICSStart(int accountId);

    void onSyncICSComplete(int accountId);

    void onLoadAllEventBegin(int accountId);

    void onLoadAllEventComplete(int accountId);

    void onLoadEventProcess(int accountId, int folderId);

    void onLoadEventSuccess(int accountId, int folderId);

    void onLoadEventError(int accountId, int folderId);
}
