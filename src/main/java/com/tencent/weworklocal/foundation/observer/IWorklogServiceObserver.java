package com.tencent.weworklocal.foundation.observer;

/**
 * Told when the engine's journals change.
 */
public interface IWorklogServiceObserver {
    void OnJournalDetailDataChanged();
}
