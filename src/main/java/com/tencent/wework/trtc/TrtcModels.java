package com.tencent.wework.trtc;

/** What the rooms know of their people. */
public final class TrtcModels {
    private TrtcModels() {
    }

    /** A living's anchor: its user id (the vid as text), its name and the platform it broadcasts from. */
    public static class AnchorInfo {
        public final String userId;
        public final String name;
        public final int platform;

        public AnchorInfo(String userId, String name, int platform) {
            this.userId = userId;
            this.name = name;
            this.platform = platform;
        }
    }
}
