/*
 * Callbacks for a user's property change, by vid, and for department sync state moves, which pass
 * both old and new SyncDepartmentState.
 */
package com.tencent.weworklocal.foundation.observer;

import com.tencent.weworklocal.foundation.logic.SyncDepartmentState;

/** Engine observer: told of changes the engine makes. */
public interface IDepartmentServiceObserver {
    void OnUserPropertyChanged(long userVid);
    void OnSyncStateChanged(SyncDepartmentState oldState, SyncDepartmentState newState);
    void OnSyncStateTempChanged(SyncDepartmentState oldState, SyncDepartmentState newState);
}
