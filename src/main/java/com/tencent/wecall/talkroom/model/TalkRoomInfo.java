package com.tencent.wecall.talkroom.model;

/** A talk room as the call engine reports it. */
public class TalkRoomInfo {

    /** How a member entered the room: its vid, when, and from which device. */
    public static class EnterInfo {
        public long vid;
        public long enterTime;
        public int deviceType;
    }
}
