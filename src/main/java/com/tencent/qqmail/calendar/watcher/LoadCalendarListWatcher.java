package com.tencent.qqmail.calendar.watcher;

/** Hears an account's calendar list loaded, or failing (error: the network's or the protocol's). */
public interface LoadCalendarListWatcher {
    void onSuccess(int accountId);

    void onError(int accountId, Object error);
}
