package com.tencent.wework.multitalk.view;

/** How a call's tiles draw their members' avatars. */
public final class AvatarStyle {
    private AvatarStyle() {
    }

    /** An avatar's size on its tile (dp), and whether it is drawn round. */
    public static final class Config {
        public final int sizeDp;
        public final boolean round;

        public Config(int sizeDp, boolean round) {
            this.sizeDp = sizeDp;
            this.round = round;
        }
    }
}
