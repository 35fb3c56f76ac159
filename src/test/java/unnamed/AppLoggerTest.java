/*
 * Writes one crash record and reads the log folder back: exactly one crash file must exist, its
 * name must end with today's month and day, and its text must start with a day, a time and a bar.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.format.DateFormat;

import com.tencent.wework.common.utils.FileUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The crash log: each record goes to the file of its day, with its time. */
@RunWith(RobolectricTestRunner.class)
public class AppLoggerTest {
    @Test
    public void aCrashRecordGoesToItsDaysFileWithItsTime() throws Exception {
        AppLogger.logCrash("Start", "no process name");

        File[] files = new File(FileUtil.getSubDirPath("src_log/java")).listFiles((dir, name) -> name.startsWith("wwlog_crash_"));
        assertEquals(1, files.length);
        String day = DateFormat.format("MMdd", System.currentTimeMillis()).toString();
        assertTrue(files[0].getName(), files[0].getName().endsWith("_" + day + ".log"));
        String line = new String(Files.readAllBytes(files[0].toPath()), StandardCharsets.UTF_8);
        // (?s) lets .* cross line breaks in the record; the required prefix is two digits, a
        // space, HH:mm:ss and a bar, for example 07 14:03:59| .
        assertTrue(line, line.matches("(?s)\\d\\d \\d\\d:\\d\\d:\\d\\d\\|.*no process name.*"));
    }
}
