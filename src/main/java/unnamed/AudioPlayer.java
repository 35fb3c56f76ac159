package unnamed;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

/**
 * Plays 16-bit PCM. In pull mode a thread asks the play callback for each buffer (callbackMs of
 * audio) and writes it to an AudioTrack until stopped.
 */
public class AudioPlayer {
    public interface PlayCallback {
        /** Fills out with up to count bytes; answers the bytes written. */
        int onPlay(byte[] out, int count);
    }

    private int sampleRate = 16000;
    private int channels = 1;
    private int callbackMs = 20;
    private boolean externalSource = false;
    private boolean pullMode = false;
    private boolean speaker = false;
    private volatile PlayCallback callback;
    private volatile boolean playing = false;
    private AudioTrack track;
    private Thread worker;

    public void setExternalSource(boolean external) {
        externalSource = external;
    }

    public void configure(int sampleRate, int channels, int callbackMs) {
        this.sampleRate = sampleRate;
        this.channels = channels;
        this.callbackMs = callbackMs;
    }

    public void setPullMode(boolean pull) {
        pullMode = pull;
    }

    public void setPlayCallback(PlayCallback callback) {
        this.callback = callback;
    }

    public boolean isPlaying() {
        return playing;
    }

    public boolean isSpeaker() {
        return speaker;
    }

    /** Answers 1 when playing started, 0 when the output could not be opened. */
    public int startPlay() {
        if (playing) {
            return 1;
        }
        int channelMask = channels == 2 ? AudioFormat.CHANNEL_OUT_STEREO : AudioFormat.CHANNEL_OUT_MONO;
        final int bytes = sampleRate * channels * 2 * callbackMs / 1000;
        int min = AudioTrack.getMinBufferSize(sampleRate, channelMask, AudioFormat.ENCODING_PCM_16BIT);
        if (track != null) {
            track.release();
            track = null;
        }
        try {
            track = new AudioTrack(speaker ? AudioManager.STREAM_MUSIC : AudioManager.STREAM_VOICE_CALL, sampleRate,
                    channelMask, AudioFormat.ENCODING_PCM_16BIT, Math.max(min, bytes * 2), AudioTrack.MODE_STREAM);
            track.play();
        } catch (RuntimeException e) {
            if (track != null) {
                track.release();
            }
            track = null;
            return 0;
        }
        playing = true;
        if (pullMode) {
            worker = new Thread(() -> {
                byte[] buf = new byte[bytes];
                while (playing) {
                    PlayCallback cb = callback;
                    int n = cb == null ? 0 : cb.onPlay(buf, bytes);
                    if (n <= 0) {
                        java.util.Arrays.fill(buf, (byte) 0);
                        n = bytes;
                    }
                    AudioTrack t = track;
                    if (t == null || t.write(buf, 0, n) < 0) {
                        break;
                    }
                }
            }, "AudioPlayer");
            worker.start();
        }
        return 1;
    }

    public void stopPlay() {
        playing = false;
        Thread w = worker;
        worker = null;
        if (w != null) {
            try {
                w.join(500);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        if (track != null) {
            try {
                track.stop();
            } catch (IllegalStateException ignored) {
            }
        }
    }

    public void release() {
        stopPlay();
        if (track != null) {
            track.release();
            track = null;
        }
    }

    /** Takes effect at the next start. */
    public void switchSpeaker(boolean useSpeaker) {
        speaker = useSpeaker;
    }

    private static final AudioPlayer sInstance = new AudioPlayer();

    /** The player of voice messages. */
    public static AudioPlayer getInstance() {
        return sInstance;
    }

    /** Where the voice message of that file name is kept once downloaded. */
    public String getVoiceMsgFilePath(String fileName) {
        return new java.io.File(com.tencent.wework.common.utils.FileUtil.getRootDir(), "voicemsg/" + fileName).getPath();
    }

    public static AudioPlayer get() {
        return sInstance;
    }

    /** Ends the voice message recording under way (the recorder the voice pages share). */
    public void stopRecord() {
        VoiceRecordManager.getInstance().stopRecord();
    }
}
