package com.tencent.wework.trtc.model;

/** A user of the live room's engine as the video layout shows it: its user id there, its name and the stream shown. */
public class VideoUser {
    public String userId;
    public String userName;
    public int streamType;

    public VideoUser(String userId, String userName, int streamType) {
        this.userId = userId == null ? "" : userId;
        this.userName = userName == null ? "" : userName;
        this.streamType = streamType;
    }
}
