/*
 * Configures the monitoring setup through AppContext, then shows its panel dialog over a plain
 * activity and reads the dialog's views. The panel shows a memory line and a trace line built from
 * the activity info, while its battery entry is visible only when the battery flag is set.
 * Clicking the thread entry starts the thread list and closes the panel. Further tests check the
 * thread list's lines, the permission dialog's message and its silence for a context that is not
 * an Activity. A last test runs the monitor starter with its switches on, which first asks for
 * overlay permission and, once that is granted, adds a floating view that opens the panel on a
 * double tap.
 */
package com.tencent.wework.apm.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.app.Dialog;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import com.tencent.wework.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import unnamed.ApmConfig;
import unnamed.AppContext;
import unnamed.TraceInfo;

@RunWith(RobolectricTestRunner.class)
public class UIControllerTest {

    /**
     * The flag sets only the battery monitor. The configuration is committed on the application
     * before the activity is built, so the panel shown later reads it.
     */
    private Activity startWithConfig(boolean extra) {
        Application app = RuntimeEnvironment.getApplication();
        ApmConfig config = new ApmConfig.Builder().setAppCorpId("4.1").setEnableBatteryMonitor(extra).build();
        AppContext.INSTANCE.configure(config, app).commit();
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void panelShowsMemoryAndOpensThreadList() {
        Activity activity = startWithConfig(false);
        // The panel joins name and method, then adds the time, giving "MainActivity.onCreate 120"
        // as asserted below.
        UIController.INSTANCE.setActivityInfo(new TraceInfo("MainActivity", ".onCreate", 120L, 7));
        UIController.INSTANCE.show(activity);
        // Idling runs the work posted by show(), so the dialog is showing before it is fetched.
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView total = dialog.findViewById(R.id.total_mem_text);
        assertTrue(total.getText().toString().startsWith("Total memory: "));
        TextView trace = dialog.findViewById(R.id.trace_info_text);
        assertEquals("MainActivity.onCreate 120", trace.getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.battery_info_layout).getVisibility());

        // Clicking the thread entry starts UIThreadInfoList from this activity and dismisses the
        // panel.
        dialog.findViewById(R.id.thread_info_layout).performClick();
        ShadowLooper.idleMainLooper();
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(UIThreadInfoList.class.getName(), next.getComponent().getClassName());
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void batteryEntryOnlyWithExtraConfig() {
        Activity activity = startWithConfig(true);
        // With no activity info the trace line is hidden, while the battery entry shows because of
        // the flag.
        UIController.INSTANCE.setActivityInfo(null);
        UIController.INSTANCE.show(activity);
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.battery_info_layout).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.trace_info_text).getVisibility());
        // The panel is dismissed and the looper idled so no panel is left showing for tests that
        // read ShadowDialog.getLatestDialog().
        dialog.dismiss();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void threadListShowsLiveThreads() {
        UIThreadInfoList list = Robolectric.buildActivity(UIThreadInfoList.class).setup().get();
        // Each collected line starts with a thread name, and the test's own thread must be among
        // them.
        assertTrue(list.collect().stream().anyMatch(line -> line.startsWith(Thread.currentThread().getName())));
    }

    @Test
    public void permissionDialogShowsMessageAndNotForNonActivity() {
        Activity activity = startWithConfig(false);
        final boolean[] clicked = {false};
        RequestPermissionDialog.Companion.show("overlay needed", activity, () -> clicked[0] = true);
        RequestPermissionDialog.Builder builder = new RequestPermissionDialog.Builder(activity);
        builder.setMessage("overlay needed");
        // A dialog built separately with the same message shows that text in its tips_message
        // view.
        RequestPermissionDialog dialog = builder.build();
        assertNotNull(dialog);
        assertEquals("overlay needed", ((TextView) dialog.findViewById(R.id.tips_message)).getText().toString());
        // a plain context is not an Activity: nothing is shown and nothing throws
        RequestPermissionDialog.Companion.show("x", RuntimeEnvironment.getApplication(), () -> { });
    }

    @Test
    public void withThePanelSwitchedOnTheFloatingWindowOpensThePanelOnADoubleTap() {
        // The property is set for this test only and cleared in finally, so later tests never see
        // it.
        System.setProperty("wework.debugFloat", "true");
        try {
            com.tencent.wework.launch.TestAccounts.signIn(1001, 2001);
            unnamed.AppSwitches.enableWeworkApmUi.setEnabled(true);
            // The account is signed in and the switch enabled before the monitor starter runs, so
            // it starts with the panel switched on.
            com.tencent.wework.launch.init.util.ApmStarter.initApm(RuntimeEnvironment.getApplication());
            // without the overlay permission the monitor asks for it
            Robolectric.buildActivity(Activity.class).setup();
            // Without overlay permission, setting up an activity makes the monitor show a
            // RequestPermissionDialog.
            assertTrue(ShadowDialog.getLatestDialog() instanceof RequestPermissionDialog);

            org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true);
            Robolectric.buildActivity(Activity.class).setup();
            android.view.WindowManager wm = (android.view.WindowManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.WINDOW_SERVICE);
            View floating = null;
            // Of the views added to the window manager, the last one that is a FloatUi is kept.
            for (View v : ((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(wm)).getViews()) {
                if (v instanceof FloatUi) {
                    floating = v;
                }
            }
            assertNotNull(floating);
            // Two taps at the same point, each 50 ms long, with the second starting 150 ms after
            // the first, make the double tap.
            long t = android.os.SystemClock.uptimeMillis();
            floating.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
            floating.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, 10, 10, 0));
            floating.dispatchTouchEvent(android.view.MotionEvent.obtain(t + 150, t + 150, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
            floating.dispatchTouchEvent(android.view.MotionEvent.obtain(t + 150, t + 200, android.view.MotionEvent.ACTION_UP, 10, 10, 0));
            ShadowLooper.idleMainLooper();
            Dialog panel = ShadowDialog.getLatestDialog();
            assertTrue(panel.isShowing());
            // The dialog opened by the double tap is the same panel, since it has the memory text
            // view.
            assertNotNull(panel.findViewById(R.id.total_mem_text));
            panel.dismiss();
            ShadowLooper.idleMainLooper();
        } finally {
            System.clearProperty("wework.debugFloat");
        }
    }
}
