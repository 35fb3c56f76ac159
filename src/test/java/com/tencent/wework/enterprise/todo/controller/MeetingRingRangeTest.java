/*
 * Checks the group meeting page's ring row through its popup sheet under Robolectric. The test
 * opens the page from the intent the enterprise service builds, taps the ring row, lays out the
 * latest popup by hand and uses find and row to tap an option by its shown text. The chosen range
 * is then read both from the page and from the row's label, and the popup must be closed.
 */
package com.tencent.wework.enterprise.todo.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.wecomponent.MK;
import com.tencent.wework.common.views.CommonItemView;
import com.tencent.wework.enterprise.api.IEnterprise;
import com.tencent.wework.launch.TestAccounts;
import com.tencent.wework.meeting.api.CreateMeetingActivity_Param;
import com.tencent.wework.meeting.api.MeetingConfigDefine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A group meeting's create page, opened through the enterprise API: its ring row's sheet picks who is rung. */
@RunWith(RobolectricTestRunner.class)
public class MeetingRingRangeTest {
    /**
     * Depth-first search returning the first TextView whose text equals the given string, compared
     * with contentEquals so styled text matches too; returns null when nothing in the tree
     * matches.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Climbs from the label to its nearest clickable ancestor, since the click handler sits on the
     * row rather than on its text; the label must exist and have such an ancestor, or the walk
     * fails.
     */
    private static View row(View sheet, String text) {
        View view = find(sheet, text);
        while (!view.isClickable()) view = (View) view.getParent();
        return view;
    }

    @Test
    public void theRingSheetPicksWhoIsRung() {
        TestAccounts.signIn(1001, 2001);
        Application app = RuntimeEnvironment.getApplication();
        GroupCreateMeetingActivity page = Robolectric.buildActivity(GroupCreateMeetingActivity.class,
                MK.service(IEnterprise.class).obtainIntent_GroupCreateMeetingActivity(new CreateMeetingActivity_Param(), app))
                .setup().get();
        // The page's layout root is the first child of the content frame; the ring row is taken as
        // its last child.
        ViewGroup root = (ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        CommonItemView ringRow = (CommonItemView) root.getChildAt(root.getChildCount() - 1);
        assertEquals("Ring all members", ringRow.getContentInfo().toString());

        ringRow.performClick();
        // Robolectric records the popup the click showed, so the sheet can be reached without a
        // real window.
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        View sheet = popup.getContentView();
        // Width is fixed at 720 while height is left unspecified, so the sheet measures to its
        // natural height and is laid out at exactly that.
        sheet.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        sheet.layout(0, 0, 720, sheet.getMeasuredHeight());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(find(sheet, "Ring chosen members") != null && find(sheet, "Don't ring") != null);

        row(sheet, "Ring the host only").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Picking an option dismisses the sheet and updates both the page's ring range and the
        // row's label.
        assertFalse(popup.isShowing());
        assertEquals(MeetingConfigDefine.RingRange.HOSTNAME, page.getRingRange());
        assertEquals("Ring the host only", ringRow.getContentInfo().toString());
    }
}
