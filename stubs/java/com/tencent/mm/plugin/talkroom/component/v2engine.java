// Stand-in for the talk room engine's native audio engine (not here): it keeps the parameters and the
// started state the app sets; no audio is captured or played.
package com.tencent.mm.plugin.talkroom.component;

import java.nio.ByteBuffer;

public class v2engine {
    public static int VOICE_SAMPLERATE = 16000;
    public static int VOICE_FRAME_DURATION = 20;

    /** What the native engine asks of the app for each frame. */
    public interface INativeAudioCallBack {
        void keep_OnPlay();

        void keep_OnRecord();

        void keep_OnNotify(int eventCode);
    }

    private boolean created;
    private boolean started;
    private boolean live;
    private INativeAudioCallBack callback;

    public int initLive(int a, int b, String libDir, int flags) {
        live = libDir != null;
        return live ? 0 : -1;
    }

    public void uninitLive() {
        live = false;
    }

    public boolean createNativeAudioEngine() {
        created = true;
        return true;
    }

    public void releaseNativeAudioEngine() {
        created = false;
        started = false;
    }

    public int setupNativeAudioEngineParameters(INativeAudioCallBack cb, int frameMs, ByteBuffer record, ByteBuffer play,
            boolean enable, int... params) {
        if (!created || record == null || play == null) {
            return -1;
        }
        callback = cb;
        return 0;
    }

    public int startNativeAudio() {
        if (!created || callback == null) {
            return -1;
        }
        started = true;
        return 0;
    }

    public void stopNativeAudio() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }
}
