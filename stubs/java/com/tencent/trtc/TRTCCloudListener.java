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
}
