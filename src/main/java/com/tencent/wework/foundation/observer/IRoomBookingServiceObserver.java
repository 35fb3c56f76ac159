package com.tencent.wework.foundation.observer;

/** Engine observer: told of changes the engine makes. */
public interface IRoomBookingServiceObserver {
    void OnRoomBookingDataUpdated();
    void OnRoomFilterOptionsUpdated();
    void OnRoomInfoListUpdated();
    void OnRoomInfoOptionsUpdated();
}
