package com.tencent.trtc;

import java.util.ArrayList;

/** Stand-in for the real-time engine's statistics (the engine is a host that can't be had): the remote users' streams. */
public class TRTCStatistics {
    /** A remote user's stream: its frame rate and video bitrate (0 when nothing arrives). */
    public static class TRTCRemoteStatistics {
        public String userId;
        public int frameRate;
        public int videoBitrate;
    }

    public ArrayList<TRTCRemoteStatistics> remoteArray = new ArrayList<>();
}
