/*
 * Exercises the VoiceMsgEngine singleton under Robolectric with a signed-in test account.
 * Recording needs RECORD_AUDIO granted on the shadow application. Playback needs ShadowMediaPlayer
 * media info registered for each exact file path, which sets the duration the shadow player plays.
 * Completion is driven by advancing the main looper's clock.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;

import com.tencent.wework.audio.AudioConfig;
import com.tencent.wework.launch.TestAccounts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A voice message is recorded into the account's voice folder and played back from there: while it plays the
 * engine knows which message plays, a message whose file is missing is skipped, and a played message is marked read.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceMsgEngineTest {
    /**
     * Puts every message in the fixed conversation 8401, so the playing and read checks can
     * address it by conversation and message id; fileName is a name passed through
     * getVoiceFilePath.
     */
    private static VoiceMsgInfo info(String fileName, long messageId) {
        VoiceMsgInfo info = new VoiceMsgInfo();
        info.conversationId = 8401L;
        info.messageId = messageId;
        info.fileName = fileName;
        info.fileId = "";
        return info;
    }

    @Test
    public void recordsAVoiceMessageAndPlaysItBack() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        TestAccounts.signIn(1001, 2001);
        VoiceMsgEngine engine = VoiceMsgEngine.getInstance();
        String name = VoiceMsgEngine.createSpxFileName();
        File file = new File(VoiceMsgEngine.getVoiceFilePath(name));

        engine.startRecord(name, AudioConfig.RECMODE.PCM, new SpeexListener() {
        });
        assertFalse(engine.isRecorderStopped());
        // Bytes reach the file asynchronously, so the test polls for up to 5000 ms until the file
        // has data rather than stopping at once and finding it empty.
        long deadline = System.currentTimeMillis() + 5000;
        while (file.length() == 0 && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
        }
        engine.stopRecord();
        assertTrue(engine.isRecorderStopped());
        assertTrue(file.length() > 0);

        // Registers an 800 ms duration for the recorded file so the shadow player can prepare it
        // and finish it after 800 ms of looper time.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(800, 0));
        List<String> events = new ArrayList<>();
        engine.startPlays(Arrays.asList(info(name, 1L), info("missing.spx", 2L)), true, new PlayCallback() {
            @Override
            public void onStart(int index, long conversationId, long messageId, int subId) {
                events.add("start " + index + " " + messageId);
            }

            @Override
            public void onCompletion(int index, long conversationId, long messageId, int subId) {
                events.add("end " + index + " " + messageId);
            }

            @Override
            public void onAllCompletion() {
                events.add("all");
            }
        });
        // Right after startPlays, before any looper time passes, the first message already counts
        // as playing and read.
        assertTrue(engine.isPlayingInfo(8401L, 1L, 0));
        assertTrue(MessageHelper.getInstance().isVoiceMsgRead(8401L, 1L, 0));

        // Two seconds cover the 800 ms clip. The missing.spx entry gets no start or end event and
        // stays unread, yet onAllCompletion still fires once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(Arrays.asList("start 0 1", "end 0 1", "all"), events);
        assertFalse(engine.isPlaying());
        assertFalse(MessageHelper.getInstance().isVoiceMsgRead(8401L, 2L, 0));
    }

    @Test
    public void stoppingTheRecordingStopsTheRecorder() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        TestAccounts.signIn(1001, 2001);
        VoiceMsgEngine engine = VoiceMsgEngine.getInstance();
        engine.startRecord(VoiceMsgEngine.createSpxFileName(), AudioConfig.RECMODE.PCM, new SpeexListener() {
        });
        assertFalse(engine.isRecorderStopped());

        engine.stopRecord();
        assertTrue(engine.isRecorderStopped());
    }

    @Test
    public void stoppingPlaybackStopsThePlayingVoiceMessage() throws Exception {
        TestAccounts.signIn(1001, 2001);
        VoiceMsgEngine engine = VoiceMsgEngine.getInstance();
        File file = new File(VoiceMsgEngine.getVoiceFilePath("played.spx"));
        file.getParentFile().mkdirs();
        // The file has to exist, since missing files are skipped; the 5000 ms media info keeps it
        // playing while stopPlay is called.
        Files.write(file.toPath(), new byte[] {1, 2, 3});
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(5000, 0));
        // Here a single play starts with a null callback.
        assertTrue(engine.startPlay(info("played.spx", 3L), true, null));
        assertTrue(engine.isPlaying());

        engine.stopPlay();
        assertFalse(engine.isPlaying());
    }
}
