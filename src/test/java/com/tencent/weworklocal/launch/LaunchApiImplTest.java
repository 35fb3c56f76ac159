/*
 * Tests the launch module's ILaunch API as other modules resolve it through MK on a started
 * Robolectric app. The tests check that the main screen opens on a requested tab, that a forced
 * debug report is uploaded under type 5 and its files are removed, that the conversation database
 * path follows the current profile in setting.json, and that Flutter crash stacks are normalised
 * before listeners receive them. waitForUploads polls the engine's report.crash rows while idling
 * the main looper, because the upload finishes off the test thread.
 */
package com.tencent.weworklocal.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.tencent.wecomponent.MK;
import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.launch.WwMainActivity;
import com.tencent.wework.launch.api.CrashType;
import com.tencent.wework.launch.api.ILaunch;
import com.tencent.wework.launch.api.PerformanceMonitor;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import stubs.engine.EngineStore;
import unnamed.StackTraceHelper;

/** The launch module's API (ILaunch) as the other modules reach it through MK, on the started app. */
@RunWith(RobolectricTestRunner.class)
public class LaunchApiImplTest {
    @Test
    public void mainScreenOpensOnTheTabAnotherModuleAsksFor() {
        // MK resolves the interface to LaunchApiImpl, so these calls reach the real
        // implementation.
        ILaunch launch = MK.service(ILaunch.class);
        assertTrue(launch instanceof LaunchApiImpl);
        // The intent carries the workbench tab, and the activity booted from it opens on that tab
        // and reports the app fragment as selected.
        Intent intent = launch.getMainActivityIntent(false, true, WwMainActivity.TAB_WORKBENCH);
        WwMainActivity main = Robolectric.buildActivity(WwMainActivity.class, intent).setup().get();
        assertEquals(WwMainActivity.TAB_WORKBENCH, main.getCurrentTabIndex());
        assertTrue(launch.isAppFragmentSelected(main));
        assertTrue(launch.activityIsShowWorkbencgTab(main));
    }

    @Test
    public void forcedDebugReportIsUploadedAsDebugDataAndItsFilesRemoved() throws Exception {
        MK.service(ILaunch.class);
        PerformanceMonitor.CustomDebugInfo info = new PerformanceMonitor.CustomDebugInfo();
        info.debugType = 42;
        info.message1 = "m";
        // a release build drops plain debug data (type 5 is not enabled) ...
        LaunchApiImpl.doReportDebugData(info);
        // ... but a forced report (type 6) goes through and is uploaded as type 5
        LaunchApiImpl.doReportDebugDataForce(info);
        // Only the forced report is uploaded, so exactly one upload row is expected.
        List<Object> uploads = waitForUploads(1);
        assertEquals(1, uploads.size());
        String zip = (String) uploads.get(0);
        // The uploaded path is named type_5_ followed by digits and .zip, and both the zip and its
        // .json sibling are gone after the upload.
        assertTrue(zip, new File(zip).getName().matches("type_5_\\d+\\.zip"));
        assertFalse(new File(zip).exists());
        assertFalse(new File(zip.replace(".zip", ".json")).exists());
    }

    @Test
    public void conversationDbPathComesFromTheCurrentProfile() {
        ILaunch launch = MK.service(ILaunch.class);
        // With CurrentProfile set to p1, the path becomes
        // root/app_data/Profiles/p1/Messages1/conv.db; when setting.json has no CurrentProfile
        // key, the result is an empty string.
        String root = FileUtil.getInternalRootDir();
        new File(root + "/app_data/Profiles").mkdirs();
        FileUtil.writeString(root + "/app_data/Profiles/setting.json", "{\"CurrentProfile\":\"p1\",\"x\":1}");
        assertEquals(root + "/app_data/Profiles/p1/Messages1/conv.db", launch.getInternalConversatonDBPath("conv.db"));
        FileUtil.writeString(root + "/app_data/Profiles/setting.json", "{\"Other\":1}");
        assertEquals("", launch.getInternalConversatonDBPath("conv.db"));
    }

    @Test
    public void flutterCrashIsReformattedBeforeItsStackIsHandedOn() {
        // The listener is removed in finally so it cannot collect stacks in later tests.
        List<String> stacks = new ArrayList<>();
        StackTraceHelper.StackInfoListener listener = stacks::add;
        StackTraceHelper.addListener(listener);
        try {
            ILaunch launch = MK.service(ILaunch.class);
            // For a Flutter crash, runs of spaces collapse to one, blank lines are dropped and the
            // trailing newline is trimmed, so the text becomes "Error: boom\n#0 main
            // (package:app/main.dart:3)"; a Java crash is passed on unchanged, spaces included.
            launch.reportCrash(CrashType.FLUTTER, "Error:  boom\n\n#0      main  (package:app/main.dart:3)\n");
            launch.reportCrash(CrashType.JAVA, "  kept  as is ");
        } finally {
            StackTraceHelper.removeListener(listener);
        }
        assertEquals(Arrays.asList("Error: boom\n#0 main (package:app/main.dart:3)", "  kept  as is "), stacks);
    }

    /**
     * Polls every 20 ms for up to 60 s, idling the main looper each round so posted work can run.
     * It then pauses 100 ms and idles once more before returning, so work that runs after the row
     * appears has its turn before the caller checks the files.
     */
    private static List<Object> waitForUploads(int n) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 60000;
        List<Object> rows = EngineStore.get().list("report.crash");
        while (rows.size() < n && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            rows = EngineStore.get().list("report.crash");
        }
        Thread.sleep(100);
        ShadowLooper.idleMainLooper();
        return rows;
    }
}
