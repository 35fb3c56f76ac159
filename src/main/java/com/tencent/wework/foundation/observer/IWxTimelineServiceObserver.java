/*
 * Callbacks announcing timeline changes. Several carry no data, so the receiver learns only that
 * something changed. Others pass the new count, flag or permit bytes, and the single-timeline ones
 * pass the key bytes of the item that changed.
 */
package com.tencent.wework.foundation.observer;

/** Engine observer: told of changes the engine makes. */
public interface IWxTimelineServiceObserver {
    void OnCoverLikeChanged();
    void OnHasFailTimelineChanged(int failNum);
    void OnMyAdminServiceGroupsChanged();
    void OnNotifyMsgAdd();
    void OnNotifyMsgCountChange(int notifyMsgCnt);
    void OnOneGroupTimelineChanged(byte[] snsOpKeyByte);
    void OnOneTimelineChanged(byte[] snsOpKeyByte);
    void OnSelfSnsPermitUpdated(boolean permit);
    void OnServiceGroupListChanged();
    void OnSnsPermitUpdated(byte[] snsPermitRspBytes);
    /**
     * This and OnTaskStoped both identify the task by the same send id.
     */
    void OnTaskSent(long sendId);
    void OnTaskStoped(long sendId);
    void OnTimelineDailySummaryCountChange(int revisitMsgCount);
    void OnTimelineNotifyMsgCountChange(int notifyMsgCnt);
    void OnTotalSentFeedsCntChanged(int totalFeedsCnt);
}
