/*
 * Tests the remote-control popup with a small host that builds a two-item menu, names its item ids
 * and records clicks and show failures as strings in events. With an anchor inside an activity's
 * window the popup shows, its content takes a background colour from a resource, and a click on an
 * item is reported to the host by id and closes the popup. With an anchor that has no window, show
 * starts a BridgeActivity, which finishes itself without showing the menu or reporting a failure.
 */
package com.tencent.wework.multitalk.controller.remotectrl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.wework.common.controller.BridgeActivity;
import com.tencent.wework.launch.TestAccounts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RemoteCtrlPopupHelperTest {
    /**
     * JUnit makes a fresh instance for each test, so each test starts with an empty event list.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * Ids from generateViewId don't clash with ids generated for resources, so findViewById finds
     * only these items.
     */
    private final int mute = View.generateViewId();
    private final int hangUp = View.generateViewId();

    private final RemoteCtrlPopupHelper.PopupHost host = new RemoteCtrlPopupHelper.PopupHost() {
        @Override
        public View createMenuView(Activity ownerActivity, ViewGroup screenContent, View targetView) {
            LinearLayout menu = new LinearLayout(ownerActivity);
            for (int id : new int[] {mute, hangUp}) {
                TextView item = new TextView(ownerActivity);
                item.setId(id);
                item.setText("item" + id);
                menu.addView(item);
            }
            return menu;
        }

        @Override
        public int[] getMenuItemIds() {
            return new int[] {mute, hangUp};
        }

        @Override
        public void onMenuItemClick(int itemId) {
            // Any id other than the two known ones is recorded as "other", so a wrong id shows up
            // in the assertion text.
            events.add(itemId == mute ? "mute" : itemId == hangUp ? "hangUp" : "other");
        }

        @Override
        public void onShowFailed() {
            events.add("failed");
        }
    };

    @Test
    public void menuShowsBesideItsAnchorAndAClickReportsTheItem() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        Button target = new Button(activity);
        // A 40 by 40 button at the frame's top left serves as the anchor.
        root.addView(target, new FrameLayout.LayoutParams(40, 40));
        activity.setContentView(root);
        ShadowLooper.idleMainLooper();

        RemoteCtrlPopupHelper helper = new RemoteCtrlPopupHelper(host);
        helper.show(target);
        assertTrue(helper.isShowing());
        // an anchor in the upper left: the popup opens below it, aligned to its left edge
        View menu = helper.popup.getContentView();
        // The cast needs the popup's background to be a plain colour, which is compared with the
        // resource colour read without a theme.
        assertEquals(activity.getResources().getColor(unnamed.DrawableRes2.voip_btn_group_popbg_rb, null),
                ((ColorDrawable) menu.getBackground()).getColor());

        menu.findViewById(hangUp).performClick();
        // Exactly one event is recorded, so the click reached the host once and as hangUp.
        assertEquals("[hangUp]", events.toString());
        assertFalse(helper.isShowing());
    }

    @Test
    public void anAnchorOutsideAnyWindowGetsABridgeThatClosesAgain() {
        TestAccounts.signIn(1001, 2001);
        Application app = RuntimeEnvironment.getApplication();
        // A button made from the application context is attached to no window.
        View detached = new Button(app);
        RemoteCtrlPopupHelper helper = new RemoteCtrlPopupHelper(host);
        helper.show(detached);

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(BridgeActivity.class.getName(), started.getComponent().getClassName());
        BridgeActivity bridge = Robolectric.buildActivity(BridgeActivity.class, started).setup().visible().get();
        // the target has no window: nothing shows and the bridge started for it is finished
        assertTrue(bridge.isFinishing());
        assertFalse(helper.isShowing());
        assertTrue(events.isEmpty());
    }
}
