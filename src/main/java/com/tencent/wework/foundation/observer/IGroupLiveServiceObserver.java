package com.tencent.wework.foundation.observer;

/** Engine observer: told of changes the engine makes. */
public interface IGroupLiveServiceObserver {
    void OnLiveBarConfigMayChange();
    void OnGroupLiveMicPush(byte[] bytes);
    void OnLiveStudentOnlineDataChange(byte[] bytes);
}
