package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The record checks as a recording hands its buffers on: short reads in a row count as a record
 * that gets no data, and failed buffer writes of one speaker side are reported when it stops.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordAdapter2Test {

    @Test
    public void shortReadsAndFailedWritesAreReported() {
        RecordAdapter2 adapter = new RecordAdapter2();
        adapter.configure(false, 3, 7, 1);
        // whole frames are fine; ten empty reads in a row are not
        adapter.onRawData(new byte[640], 640);
        for (int i = 0; i < 10; i++) {
            adapter.write(new byte[640], 0, 0, 640);
        }
        assertEquals("1", VoiceReporter.INSTANCE.lastValue("record_fail.5"));

        // one of two speaker-on writes failed; the speaker-off side wrote nothing, so it is not judged
        adapter.onRecordWritten(true, 640, 640);
        adapter.onRecordWritten(true, -3, 640);
        adapter.stop();
        assertEquals("1", VoiceReporter.INSTANCE.lastValue("2220"));
        assertNull(VoiceReporter.INSTANCE.lastValue("2221"));
        assertEquals("E", adapter.getErrorCode());
    }
}
