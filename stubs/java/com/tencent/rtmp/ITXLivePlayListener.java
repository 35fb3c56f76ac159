package com.tencent.rtmp;

import android.os.Bundle;

/**
 * Stand-in for the live player SDK's listener (the player is a host that can't be had): what a player tells the
 * screen playing a live stream, its events and its network state. No stream is played.
 */
public interface ITXLivePlayListener {
    void onPlayEvent(int event, Bundle param);

    void onNetStatus(Bundle status);
}
