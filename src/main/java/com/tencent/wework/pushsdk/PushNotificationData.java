package com.tencent.wework.pushsdk;

/** The data field of a vendor push message, as JSON: the call scene, when it was pushed (seconds) and the text to show. */
public class PushNotificationData {
    public static final int SCENE_INCOMING_CALL = 1;

    public int scene;
    public long pushTime;
    public String content;

    public boolean isIncomingCall() {
        return scene == SCENE_INCOMING_CALL;
    }

    public long getPushTime() {
        return pushTime;
    }

    public String getContent() {
        return content;
    }

    @Override
    public String toString() {
        return "scene=" + scene + " pushTime=" + pushTime;
    }
}
