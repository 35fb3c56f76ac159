package unnamed;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import stubs.engine.EngineStore;

/**
 * A call's archive for a corp that keeps its calls (the finance corps' audit): the audio heard and spoken while it
 * is dumped, the documents and screens shared into the call, and the audit beep that tells the members the call is
 * kept. Uploading hands the archive to the engine under the call's id (table "voip.archive").
 */
public final class ShareDocHelper2 {
    public static final String TABLE_ARCHIVE = "voip.archive";
    /** The audit beep: 440 Hz for 25 frames of 20 ms. */
    private static final int BEEP_FRAMES = 25;

    public static volatile boolean auditEnabled;
    private static boolean auditChecked;
    private static boolean beepStarted;
    private static int sampleRate = 16000;
    private static String dumpKey;
    private static boolean dumping;
    private static final ByteArrayOutputStream played = new ByteArrayOutputStream();
    private static final ByteArrayOutputStream recorded = new ByteArrayOutputStream();
    private static final List<String> shared = new ArrayList<>();

    private ShareDocHelper2() {
    }

    /** The archive of one call: its id, the shared items, and the bytes of audio heard and spoken. */
    public static final class Archive {
        public final String callId;
        public final List<String> shared;
        public final int playedBytes;
        public final int recordedBytes;

        Archive(String callId, List<String> shared, int playedBytes, int recordedBytes) {
            this.callId = callId;
            this.shared = shared;
            this.playedBytes = playedBytes;
            this.recordedBytes = recordedBytes;
        }
    }

    public static synchronized void addShareDocFileInfo(Object call, byte[] name, long vid, int startTime) {
        shared.add("doc:" + (name == null ? "" : new String(name)) + ":" + vid + ":" + startTime);
    }

    public static synchronized void addShareScreenInfo(Object call, long vid, int startTime) {
        shared.add("screen:" + vid + ":" + startTime);
    }

    /** A call with one outside contact: its members hear the audit beep once. */
    public static synchronized void onSingleOutContact() {
        auditEnabled = true;
        auditChecked = true;
    }

    public static synchronized boolean isAuditChecked() {
        return auditChecked;
    }

    public static synchronized void initAudioDumper(Object call, int rate, String key) {
        sampleRate = rate;
        dumpKey = key;
    }

    public static synchronized void startAudioDumper(Object call, int rate, String key) {
        initAudioDumper(call, rate, key);
        dumping = true;
    }

    /** The WeChat call's archive starts with its audio. */
    public static synchronized void setup(Object call, int rate, String key) {
        startAudioDumper(call, rate, key);
    }

    public static synchronized void reset() {
        auditEnabled = false;
        auditChecked = false;
        beepStarted = false;
        dumping = false;
        dumpKey = null;
        played.reset();
        recorded.reset();
        shared.clear();
    }

    public static synchronized boolean isPlayEnabled() {
        return dumping && shouldPlayBeep();
    }

    public static synchronized boolean isRecordEnabled() {
        return dumping && shouldPlayBeep();
    }

    public static byte[] getMixBuffer(int counter) {
        return getBeepFrame(counter);
    }

    public static byte[] mixAudio(byte[] buffer, int length, byte[] mix) {
        return mixBeep(buffer, length, mix);
    }

    public static synchronized void resetMix() {
        resetBeep();
    }

    public static synchronized void resetRecord() {
        resetBeep();
    }

    public static void sendPlayData(Object call, byte[] buffer, int length) {
        archivePlayedAudio(call, buffer, length);
    }

    public static void sendRecordData(Object call, byte[] buffer, int length) {
        archiveRecordedAudio(call, buffer, length);
    }

    public static synchronized void archivePlayedAudio(Object call, byte[] buffer, int length) {
        if (dumping && buffer != null) {
            played.write(buffer, 0, Math.min(length, buffer.length));
        }
    }

    public static synchronized void archiveRecordedAudio(Object call, byte[] buffer, int length) {
        if (dumping && buffer != null) {
            recorded.write(buffer, 0, Math.min(length, buffer.length));
        }
    }

    /** The beep plays while the call is kept and its members have not all heard it. */
    public static synchronized boolean shouldPlayBeep() {
        return auditEnabled;
    }

    /** The beep's frame of that number (16-bit PCM), empty once the beep is over. */
    public static synchronized byte[] getBeepFrame(int frame) {
        if (!auditEnabled || frame < 1 || frame > BEEP_FRAMES) {
            return new byte[0];
        }
        int samples = sampleRate / 50;
        byte[] out = new byte[samples * 2];
        for (int i = 0; i < samples; i++) {
            double t = ((frame - 1) * samples + i) / (double) sampleRate;
            short v = (short) (Math.sin(2 * Math.PI * 440 * t) * 8000);
            out[2 * i] = (byte) v;
            out[2 * i + 1] = (byte) (v >> 8);
        }
        return out;
    }

    /** Adds the beep into the audio (16-bit PCM, clipped). */
    public static byte[] mixBeep(byte[] audio, int length, byte[] beep) {
        byte[] out = new byte[length];
        for (int i = 0; i + 1 < length; i += 2) {
            int a = (short) ((audio[i] & 0xff) | (audio[i + 1] << 8));
            int b = i + 1 < beep.length ? (short) ((beep[i] & 0xff) | (beep[i + 1] << 8)) : 0;
            int s = Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, a + b));
            out[i] = (byte) s;
            out[i + 1] = (byte) (s >> 8);
        }
        return out;
    }

    public static synchronized boolean isBeepStarted() {
        return beepStarted;
    }

    public static synchronized void markBeepStarted() {
        beepStarted = true;
    }

    /** The beep is over: it is not played again in this call. */
    public static synchronized void resetBeep() {
        beepStarted = false;
        auditEnabled = false;
    }

    /** Hands the call's archive to the engine under the call's id; empty archives are not kept. */
    public static synchronized void uploadArchive(Object call, String callId, boolean end) {
        if (played.size() == 0 && recorded.size() == 0 && shared.isEmpty()) {
            return;
        }
        EngineStore store = EngineStore.get();
        store.put(TABLE_ARCHIVE, store.nextId(), new Archive(callId, new ArrayList<>(shared), played.size(), recorded.size()));
        if (end) {
            dumping = false;
        }
    }

    public static synchronized void release(Object call, String callId, boolean end) {
        uploadArchive(call, callId, end);
        clearArchive();
    }

    public static synchronized void clearArchive() {
        played.reset();
        recorded.reset();
        shared.clear();
    }

    /** The WeChat call's share ends with the call. */
    public static synchronized void stopShare() {
        shared.clear();
    }

    /** Archives the file shared into the call (none when no file id). */
    public static synchronized void reportShareFile(Object call, byte[] fileId, long size, int type) {
        if (fileId != null && fileId.length > 0) {
            shared.add("file:" + new String(fileId) + ":" + size + ":" + type);
        }
    }

    /** Archives the screen shared into the call (none when nobody shared). */
    public static synchronized void reportShareScreen(Object call, long vid, int startTime) {
        if (vid != 0L) {
            addShareScreenInfo(call, vid, startTime);
        }
    }
}
