package com.tencent.wework.multitalk.model;

import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Handler;
import android.os.Looper;

import com.tencent.wework.common.utils.WwUtil;

import unnamed.RingPlayer;

/**
 * The sounds of a call: the ringtone of a ringing call (looped, or once) and the short tones (the call ended, a
 * notice, held), each kind by the call model's RING_* / TONE_* number; a tone may be delayed.
 */
public final class VoipRinger {
    private static final Player SHARED = new Player();

    private VoipRinger() {
    }

    public static void playRing(int kind, boolean ringStream, boolean loop, boolean wake) {
        SHARED.playRing(kind, ringStream, loop, wake);
    }

    public static void playRingLoop(int kind, boolean ringStream, boolean loop, boolean wake) {
        SHARED.playRing(kind, ringStream, true, wake);
    }

    public static void playTone(int kind, boolean ringStream, boolean loop, boolean wake, long delayMs) {
        SHARED.playDelayed(kind, ringStream, loop, wake, delayMs);
    }

    public static void stop() {
        SHARED.stop();
    }

    /** One call's sound player: what it plays now (0 nothing). */
    public static final class Player {
        private final Handler handler = new Handler(Looper.getMainLooper());
        private RingPlayer ring;
        private int playing;

        public synchronized void playRing(int kind, boolean ringStream, boolean loop, boolean wake) {
            stop();
            if (WwUtil.appContext == null) {
                return;
            }
            ring = new RingPlayer(WwUtil.appContext);
            ring.play(loop, ringStream, wake);
            playing = kind;
        }

        /** A ringing kind rings; the others sound a tone once. */
        public synchronized void play(int kind, boolean ringStream, boolean loop, boolean wake) {
            if (kind == BaseTalkModel.RING_CALLING || kind == BaseTalkModel.RING_TONE) {
                playRing(kind, ringStream, loop, wake);
                return;
            }
            stop();
            try {
                ToneGenerator tone = new ToneGenerator(AudioManager.STREAM_VOICE_CALL, 80);
                tone.startTone(kind == BaseTalkModel.RING_HANGUP || kind == BaseTalkModel.TONE_END_CALL
                        ? ToneGenerator.TONE_PROP_PROMPT : ToneGenerator.TONE_PROP_BEEP, 300);
                handler.postDelayed(tone::release, 400);
            } catch (RuntimeException ignored) {
                // no tone output on this phone
            }
            playing = kind;
        }

        public void playDelayed(int kind, boolean ringStream, boolean loop, boolean wake, long delayMs) {
            handler.postDelayed(() -> play(kind, ringStream, loop, wake), delayMs);
        }

        public synchronized int getPlaying() {
            return playing;
        }

        public synchronized void stop() {
            if (ring != null) {
                ring.stop();
                ring = null;
            }
            playing = 0;
        }
    }
}
