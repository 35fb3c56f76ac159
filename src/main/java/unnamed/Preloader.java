package unnamed;

import com.tencent.wework.trtc.TrtcManager;

/** Readies what a live room opens with before its screen is made: the room engine. */
public final class Preloader {
    private Preloader() {
    }

    public static void preload() {
        TrtcManager.getInstance();
    }
}
