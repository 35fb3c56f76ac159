package com.tencent.wework.trtc.sdkadapter.feature;

/** A live room's link with another room (a cross-room mic): whether it is up. */
public class PkConfig {
    private boolean connected;

    public boolean isConnected() {
        return connected;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    /** The link is down again, as at the start. */
    public void reset() {
        connected = false;
    }
}
