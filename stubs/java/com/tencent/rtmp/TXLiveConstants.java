package com.tencent.rtmp;

/** Stand-in for the live player SDK's event codes and keys (the player is a host that can't be had). */
public final class TXLiveConstants {
    /** The stream began to play. */
    public static final int PLAY_EVT_PLAY_BEGIN = 1;
    /** The stream is loading (waiting for data). */
    public static final int PLAY_EVT_PLAY_LOADING = 2;
    /** A message came with the stream: its bytes are under {@link #EVT_GET_MSG}. */
    public static final int PLAY_EVT_GET_MESSAGE = 3;

    public static final String EVT_GET_MSG = "EVT_GET_MSG";

    private TXLiveConstants() {
    }
}
