package com.tencent.trtc;

/**
 * Stand-in for the real-time audio/video engine's listener (the engine is a host that can't be had): what the engine
 * tells the app about the room it is in. No media.
 */
public abstract class TRTCCloudListener {
    /** Entered the room after elapsed ms; a negative value is the error code of a failed entry. */
    public void onEnterRoom(long elapsed) {
    }

    public void onExitRoom(int reason) {
    }

    public void onError(int errCode, String errMsg, android.os.Bundle extraInfo) {
    }

    /** Another user entered the room the engine is in. */
    public void onRemoteUserEnterRoom(String userId) {
    }

    public void onRemoteUserLeaveRoom(String userId, int reason) {
    }

    /** Another user's camera (its big stream) came on or went off. */
    public void onUserVideoAvailable(String userId, boolean available) {
    }

    /** Another user's mic came on or went off. */
    public void onUserAudioAvailable(String userId, boolean available) {
    }
}
