/*
 * Sets the stored flags for a finished conversion from an older version, then writes files under
 * that version's folder and under the current root. It runs the migration task and waits for the
 * old folder to vanish. Files missing from the current root are moved in, files already there keep
 * their current content, and the need-migrate flag is cleared.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tencent.wework.common.utils.FileUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** After an upgrade whose old files were converted, the start moves them from the old version's folder into the current one. */
@RunWith(RobolectricTestRunner.class)
public class FileMigrationTest {

    /**
     * Creates the parent folders first, since neither root need exist yet.
     */
    private static File write(File file, String text) throws Exception {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void convertedOldFilesMoveIntoTheCurrentFolderAndExistingOnesStay() throws Exception {
        // The task sees three stored values: migration is needed, the last version was 2.5.0, and
        // conversion has been done.
        SpHelper.put("key_need_migrate_files", true);
        SpHelper.put("key_file_migration_last_version", "2.5.0");
        SpHelper.put("key_file_migration_have_convert", true);
        // The old folder is the base name plus "_2_5_0", which is the stored version 2.5.0 with
        // its dots written as underscores.
        File oldRoot = new File(FileUtil.getDirPath(-1, FileUtil.baseDirName + "_2_5_0", null));
        File root = new File(FileUtil.getRootDirPath());
        write(new File(oldRoot, "filecache/report.txt"), "old report");
        write(new File(oldRoot, "filecache/keep.txt"), "old keep");
        // keep.txt exists in both folders, so the migration must leave the current copy untouched.
        File kept = write(new File(root, "filecache/keep.txt"), "new keep");

        new FileMigrationConvertTask(TaskProcess.main(), TaskType.parallel(), TaskStage.foreground())
                .execute(RuntimeEnvironment.getApplication());
        // The task finishes in the background; this waits at most 500 × 20 ms, 10 seconds, for the
        // old root to be removed.
        for (int i = 0; i < 500 && oldRoot.exists(); i++) {
            Thread.sleep(20);
        }

        assertFalse(oldRoot.exists());
        assertEquals("old report", read(new File(root, "filecache/report.txt")));
        assertEquals("new keep", read(kept));
        // Each default is the opposite of the expected value, so a missing key also fails the
        // check.
        assertFalse(SpHelper.get("key_need_migrate_files", true));
        assertTrue(SpHelper.get("key_file_migration_have_convert", false));
    }
}
