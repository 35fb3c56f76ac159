/*
 * Installs patch files through the launch service and checks that each one with a matching md5 is
 * reported and installed, while a file whose given md5 doesn't match is dropped. The launch tasks
 * run on other threads. So the test first polls by reflection until the patch manager has its
 * context, then waits after each install until the installer reports that md5. Reports are read
 * from the engine store's table in the order they were written.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tencent.wecomponent.MK;
import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.launch.api.ILaunch;
import com.tencent.wework.patch.report.PatchReporter;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.engine.EngineStore;

/** A hot patch handed to the launch module (ILaunch.installTinkerPatch) is checked, reported and installed. */
@RunWith(RobolectricTestRunner.class)
public class PatchManagerTest {
    @Test
    public void patchesAreInstalledInTurnAndAMismatchedOneIsDropped() throws Exception {
        ILaunch launch = MK.service(ILaunch.class);
        waitForLaunchedPatchManager();
        // This installer is used only to read the installed patch info that the installs through
        // the launch service produce.
        PatchInstallerImpl installer = new PatchInstallerImpl(WwUtil.APPLICATION_CONTEXT);

        File first = patchFile("one", "patch A");
        // Each patch is passed with its own md5, so it passes the check.
        launch.installTinkerPatch(FileHasher.md5(first), first.getPath());
        waitForInstalled(installer, FileHasher.md5(first));
        File second = patchFile("two", "patch B");
        launch.installTinkerPatch(FileHasher.md5(second), second.getPath());
        waitForInstalled(installer, FileHasher.md5(second));

        List<ReportRequest> reports = EngineStore.get().list(PatchReporter.TABLE);
        // Two installs give two reports; the second has type 3 and carries the second patch's md5
        // as its version text.
        assertEquals(2, reports.size());
        assertEquals(3L, reports.get(1).getType());
        assertEquals(FileHasher.md5(second), reports.get(1).getVersion().getText());

        // a file whose md5 is not the one given is neither reported nor installed
        File third = patchFile("three", "patch C");
        // The third file is paired with the first file's md5, which does not match its content.
        launch.installTinkerPatch(FileHasher.md5(first), third.getPath());
        // With no new installed state to wait for, a fixed 200 ms pause gives the background work
        // time before checking that nothing changed.
        Thread.sleep(200);
        assertEquals(2, EngineStore.get().list(PatchReporter.TABLE).size());
        // The installed patch is still the second one.
        assertEquals(FileHasher.md5(second), installer.installedInfo().getMd5());
    }

    /** The start's launch tasks run on their own threads; LibraryStartupTask starts PatchManager. */
    private static void waitForLaunchedPatchManager() throws Exception {
        // appContext is read through reflection; it stays null until the patch manager has
        // started, so a non-null value means it is ready.
        java.lang.reflect.Field context = PatchManager.class.getDeclaredField("appContext");
        context.setAccessible(true);
        // Polls every 20 ms for up to 60 s, idling the main looper each round so that launch work
        // posted there can run; on timeout it returns without failing.
        long deadline = System.currentTimeMillis() + 60000;
        while (context.get(null) == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static File patchFile(String name, String content) {
        // Writes the content to name.apk in the patch directory, creating the directory first; the
        // three different contents give the three files different md5 values.
        File file = new File(PatchReporter.getPatchDir(), name + ".apk");
        file.getParentFile().mkdirs();
        FileUtil.writeString(file.getPath(), content);
        return file;
    }

    private static void waitForInstalled(PatchInstallerImpl installer, String md5) throws InterruptedException {
        // Polls every 20 ms for up to 10 s until the installer reports the given md5, then asserts
        // it, so a timeout fails showing whichever md5 is installed instead.
        long deadline = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < deadline
                && (installer.installedInfo() == null || !md5.equals(installer.installedInfo().getMd5()))) {
            Thread.sleep(20);
        }
        assertEquals(md5, installer.installedInfo().getMd5());
    }
}
