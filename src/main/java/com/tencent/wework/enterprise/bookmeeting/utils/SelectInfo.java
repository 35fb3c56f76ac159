package com.tencent.wework.enterprise.bookmeeting.utils;

import java.io.Serializable;

/** The slots a user picked in one room's day: the room, the day (yyyymmdd), the slots and the room's name. */
public class SelectInfo implements Serializable {
    private long roomId;
    private int date;
    private TimeSection timeSection;
    private String roomName;

    public SelectInfo(long roomId, int date, TimeSection timeSection, String roomName) {
        this.roomId = roomId;
        this.date = date;
        this.timeSection = timeSection;
        this.roomName = roomName == null ? "" : roomName;
    }

    public long getRoomId() {
        return roomId;
    }

    public long roomId() {
        return roomId;
    }

    public int getDate() {
        return date;
    }

    public TimeSection getTimeSection() {
        return timeSection;
    }

    public TimeSection getTimeSlot() {
        return timeSection;
    }

    public String getRoomName() {
        return roomName;
    }

    public String roomName() {
        return roomName;
    }
}
