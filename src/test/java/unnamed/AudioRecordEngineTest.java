/*
 * Runs the recording engine on the test's temporary folder with the record permission granted, and
 * observes it only through listener counters. The first test waits until data arrives, releases
 * the engine, idles the main looper, and checks that the bytes passed to the listener equal the
 * file's length. The second test shows that a start whose folder can't be created reports one
 * error and leaves the engine able to record on the next start.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.tencent.wework.audio.MediaRecorder;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class AudioRecordEngineTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void recordsSamplesIntoTheFileUntilReleased() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        File file = new File(tmp.getRoot(), "voice/1.pcm");
        // Starts at -1 so that a missing onStart can be told apart from a limit of 0.
        AtomicInteger started = new AtomicInteger(-1);
        AtomicInteger dataBytes = new AtomicInteger();
        AtomicInteger stopped = new AtomicInteger();
        SpeexListener listener = new SpeexListener() {
            @Override
            public void onStart(int limitMs) {
                started.set(limitMs);
            }

            @Override
            public void onRecordData(byte[] data) {
                dataBytes.addAndGet(data.length);
            }

            @Override
            public void onStop() {
                stopped.incrementAndGet();
            }
        };
        RecordConfig config = new RecordConfig();
        config.fileLimitMs = 5000;
        AudioRecordEngine engine = AudioRecordEngine.getInstance3();
        engine.startRecord(file.getPath(), config, listener, 1, new RecordSetting());

        // onStart has already run when startRecord returns, and it receives fileLimitMs unchanged.
        assertEquals(5000, started.get());
        assertEquals(MediaRecorder.State.RECORDING, engine.getRecorderState());
        long deadline = System.currentTimeMillis() + 5000;
        // Data arrives asynchronously, so the test polls in 10 ms steps for up to 5 seconds
        // instead of idling the looper.
        while (dataBytes.get() == 0 && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
        }
        engine.release();
        // Idling runs any main-looper work queued by release before the stop count and the file
        // length are checked.
        ShadowLooper.idleMainLooper();

        assertTrue(dataBytes.get() > 0);
        assertEquals(dataBytes.get(), file.length());
        assertEquals(1, stopped.get());
        assertEquals(MediaRecorder.State.STOPPED, engine.getRecorderState());
    }

    @Test
    public void aStartThatCannotOpenItsFileReportsTheErrorAndTheNextStartRecords() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // A plain file named voice sits where the recording's parent folder would go, so day/1.pcm
        // under it can't be created.
        File notAFolder = tmp.newFile("voice");
        AtomicInteger errors = new AtomicInteger();
        SpeexListener listener = new SpeexListener() {
            @Override
            public void onError() {
                errors.incrementAndGet();
            }
        };
        RecordConfig config = new RecordConfig();
        config.fileLimitMs = 5000;
        AudioRecordEngine engine = AudioRecordEngine.getInstance3();
        engine.startRecord(new File(notAFolder, "day/1.pcm").getPath(), config, listener, 1, new RecordSetting());
        ShadowLooper.idleMainLooper();

        assertEquals(1, errors.get());
        engine.startRecord(new File(tmp.getRoot(), "again/2.pcm").getPath(), config, listener, 1, new RecordSetting());
        assertEquals(MediaRecorder.State.RECORDING, engine.getRecorderState());
        engine.release();
        ShadowLooper.idleMainLooper();
    }
}
