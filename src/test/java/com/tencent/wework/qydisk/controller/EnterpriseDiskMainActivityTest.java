/*
 * Opens the Workbench disk app through OpenApiEngine.onAppItemClick, confirms that it launches
 * EnterpriseDiskMainActivity, then builds that activity from the captured intent under both values
 * of corp.txdoc_enabled. With the setting on, the screen finishes at once and hands on to a
 * QyDiskFlutterActivity, whose router id and page params are checked. With it off, the screen
 * stays open, starts nothing, and its last fragment shows a space created beforehand. tearDown
 * releases the office module and writes the setting back to false, so the next test starts with it
 * off.
 */
package com.tencent.wework.qydisk.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.wework.foundation.model.pb.FlutterEnterpriseDisk;
import com.tencent.wework.launch.TestAccounts;
import com.tencent.wework.qydisk.flutter.DiskPages;
import com.tencent.wework.qydisk.flutter.activity.QyDiskFlutterActivity;
import com.tencent.wework.setting.api.AppItemData;
import com.tencent.weworklocal.foundation.logic.QyDiskService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubs.engine.EngineStore;

import unnamed.OpenApiEngine;

/**
 * The disk app of the Workbench opens the disk's main screen, which hands on to the disk's main page when the online
 * documents are on, and shows the member's spaces itself when they are off.
 */
@RunWith(RobolectricTestRunner.class)
public class EnterpriseDiskMainActivityTest {
    @After
    public void tearDown() {
        DiskPages.releaseOfficeModule();
        EngineStore.get().putSetting("corp.txdoc_enabled", "false");
    }

    /**
     * Builds a fresh host activity, clicks app item 10081 from it, and returns the intent that was
     * started; the test fails here unless that intent targets EnterpriseDiskMainActivity.
     */
    private static Intent openTheWorkbenchDiskApp() {
        Activity workbench = Robolectric.buildActivity(Activity.class).setup().get();
        OpenApiEngine.onAppItemClick(workbench, new AppItemData(10081, 0, "Disk", true));
        // getNextStartedActivity takes the intent off the application's queue, so the launch has
        // to be read here before anything else starts an activity.
        Intent main = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(EnterpriseDiskMainActivity.class.getName(), main.getComponent().getClassName());
        return main;
    }

    @Test
    public void theWorkbenchDiskAppOpensTheDiskMainPage() throws Exception {
        TestAccounts.signIn(800L, 9004L);
        DiskPages.officeModuleWhenAbsent();
        // Turned on before the app click, so the launch and the main screen both run with it on.
        EngineStore.get().putSetting("corp.txdoc_enabled", "true");
        Intent main = openTheWorkbenchDiskApp();

        EnterpriseDiskMainActivity screen = Robolectric.buildActivity(EnterpriseDiskMainActivity.class, main).setup().get();
        // With the online documents on, the main screen finishes during setup and leaves only the
        // intent it started.
        assertTrue(screen.isFinishing());
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals(QyDiskFlutterActivity.class.getName(), page.getComponent().getClassName());
        QyDiskFlutterActivity disk = Robolectric.buildActivity(QyDiskFlutterActivity.class, page).setup().get();
        assertEquals(130007, disk.getRouterId());
        // The router params are parsed as a DiskMainPageParam protobuf, so they must be that
        // message's serialized bytes.
        assertEquals(1, FlutterEnterpriseDisk.DiskMainPageParam.parseFrom(disk.getRouterParams()).sceneType);
    }

    @Test
    public void withTheOnlineDocumentsOffTheWorkbenchDiskAppListsTheSpaces() throws Exception {
        TestAccounts.signIn(800L, 9004L);
        DiskPages.officeModuleWhenAbsent();
        QyDiskService.getService().createSpace(2, "Design team");
        // Draining the main looper runs any callbacks the space creation posted before the screen
        // is opened.
        shadowOf(Looper.getMainLooper()).idle();

        EnterpriseDiskMainActivity screen = Robolectric.buildActivity(EnterpriseDiskMainActivity.class, openTheWorkbenchDiskApp()).setup().get();
        // Idling again lets the screen load its list before the checks read it.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(screen.isFinishing());
        assertNull(shadowOf(screen).getNextStartedActivity());
        List<androidx.fragment.app.Fragment> shown = screen.getSupportFragmentManager().getFragments();
        // The last fragment in the manager is taken as the one on top, and its view tree is
        // searched for the space's name.
        assertTrue(shows(shown.get(shown.size() - 1).getView(), "Design team"));
    }

    /**
     * Depth-first search for a visible TextView whose text equals the string exactly; isShown also
     * requires every ancestor to be visible, so hidden rows do not count.
     */
    private static boolean shows(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
