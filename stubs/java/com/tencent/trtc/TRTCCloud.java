package com.tencent.trtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Stand-in for the real-time audio/video engine (a host that can't be had): it enters and leaves one room and tells its
 * listener so on the main thread, as the engine does; it keeps the camera, mute and beauty settings it is given. No
 * media is captured, pushed or played.
 */
public class TRTCCloud {
    /** The scene of a live room (an anchor pushes, an audience plays). */
    public static final int TRTC_APP_SCENE_LIVE = 1;

    private static TRTCCloud instance;

    private final Handler main = new Handler(Looper.getMainLooper());
    private TRTCCloudListener listener;
    private TRTCParams params;
    private boolean previewing;
    private boolean frontCamera = true;
    private boolean videoMuted;
    private boolean audioMuted;
    private final int[] beauty = new int[3];

    /** Who enters which room: the user's id there, the room's id and the role (20 the anchor, 21 the audience). */
    public static class TRTCParams {
        public String userId = "";
        public int roomId;
        public String strRoomId = "";
        public int role;
    }

    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (instance == null) instance = new TRTCCloud();
        return instance;
    }

    public void setListener(TRTCCloudListener listener) {
        this.listener = listener;
    }

    /** Enters the room: the listener hears the time taken; without a user id the entry fails (-3316: bad parameter). */
    public void enterRoom(TRTCParams params, int scene) {
        long start = SystemClock.elapsedRealtime();
        boolean valid = params != null && params.userId != null && !params.userId.isEmpty();
        this.params = valid ? params : null;
        main.post(() -> {
            TRTCCloudListener l = listener;
            if (l != null) l.onEnterRoom(valid ? SystemClock.elapsedRealtime() - start : -3316);
        });
    }

    /** Leaves the room the engine is in; the listener hears reason 0. */
    public void exitRoom() {
        boolean wasIn = params != null;
        params = null;
        previewing = false;
        if (wasIn) {
            main.post(() -> {
                TRTCCloudListener l = listener;
                if (l != null) l.onExitRoom(0);
            });
        }
    }

    public void startLocalPreview(boolean front, Object view) {
        frontCamera = front;
        previewing = true;
    }

    public void stopLocalPreview() {
        previewing = false;
    }

    public void switchCamera() {
        frontCamera = !frontCamera;
    }

    public void muteLocalVideo(boolean mute) {
        videoMuted = mute;
    }

    public void muteLocalAudio(boolean mute) {
        audioMuted = mute;
    }


    /** The beauty filter's smoothing, whitening and ruddiness levels (0 … 9). */
    public void setBeautyStyle(int style, int beautyLevel, int whitenessLevel, int ruddinessLevel) {
        beauty[0] = beautyLevel;
        beauty[1] = whitenessLevel;
        beauty[2] = ruddinessLevel;
    }
}
