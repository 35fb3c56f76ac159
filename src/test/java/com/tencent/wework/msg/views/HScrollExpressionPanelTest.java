/*
 * Opens a group chat screen under Robolectric and drives its expression panel end to end. The
 * toggle button shows the panel, and a tap on a grid cell inserts that smiley's code at the cursor
 * and records it as recent. The delete button first removes a whole code in one press and then a
 * single character, and a second toggle hides the panel. setUp registers a proxy launch module and
 * seeds the signed-in account and the conversation that the chat screen reads.
 */
package com.tencent.wework.msg.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import com.tencent.wecomponent.MK;
import com.tencent.wework.R;
import com.tencent.wework.foundation.model.pb.WwConversation;
import com.tencent.wework.launch.TestAccounts;
import com.tencent.wework.launch.api.ILaunch;
import com.tencent.wework.msg.controller.MessageListActivity;
import com.tencent.weworklocal.foundation.model.Conversation;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;

import unnamed.ExpressionConfig;

@RunWith(RobolectricTestRunner.class)
public class HScrollExpressionPanelTest {
    /**
     * Used as the local id, the remote id and the start intent's target, so all three refer to the
     * same seeded conversation.
     */
    private static final long CONVERSATION = 8401L;

    @Before
    public void setUp() {
        // Registers a dynamic proxy as the launch module: the system-time topic lookup returns a
        // fixed string, methods returning boolean return false, and every other method returns
        // null.
        MK.register(ILaunch.class, (ILaunch) Proxy.newProxyInstance(ILaunch.class.getClassLoader(), new Class<?>[]{ILaunch.class},
                (proxy, method, args) -> method.getName().equals("get_SystemBroadcastReceiver_EventTopic_EVENT_TOPIC_SYSTEM_TIME")
                        ? "event_topic_system_time" : method.getReturnType() == boolean.class ? Boolean.FALSE : null));
        TestAccounts.signIn(1001, 2001);
        WwConversation.Conversation info = new WwConversation.Conversation();
        info.type = Conversation.TYPE_GROUP;
        info.id = CONVERSATION;
        info.remoteId = CONVERSATION;
        info.name = "Design";
        Conversation.save(info);
    }

    @Test
    public void aTappedSmileyGoesIntoTheInputAndDeleteTakesItOutWhole() {
        // The main screen is set up first, and the chat screen is then opened over it.
        Robolectric.buildActivity(com.tencent.wework.launch.WwMainActivity.class).setup();
        MessageListActivity activity = Robolectric.buildActivity(MessageListActivity.class,
                MessageListActivity.getStartIntent(CONVERSATION)).setup().get();
        // Runs the work posted to the main looper so the screen's deferred setup finishes before
        // its views are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        EditText input = activity.findViewById(R.id.message_list_input);
        input.setText("ok");
        // Cursor at offset 2, the end of "ok", which is where the tapped code is inserted, giving
        // "ok[Smile]".
        input.setSelection(2);

        activity.findViewById(R.id.message_list_expression).performClick();
        HScrollExpressionPanel panel = activity.findViewById(R.id.message_list_expression_panel);
        assertEquals(View.VISIBLE, panel.getVisibility());
        View root = activity.getWindow().getDecorView();
        // Grid cells have no position until the decor view is measured and laid out at 1080 by
        // 1920; tap() reads those positions.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();

        // The first page of the panel, which the assertions treat as the static page.
        GridView grid = panel.gridViews.get(0);
        View smile = findByDescription(grid, "[Smile]");
        assertNotNull("the static page shows the code table's [Smile]", smile);
        assertNotNull(findByDescription(grid, "[Cry]"));
        tap(grid, smile);
        assertEquals("ok[Smile]", input.getText().toString());
        // The tapped code becomes the head of the recent-expressions list.
        assertEquals("[Smile]", ExpressionConfig.getInstance().getRecentExpressions().get(0).mShortcut);

        // The first delete removes all seven characters of "[Smile]" at once; the second removes
        // one character, turning "ok" into "o".
        panel.deleteButton.performClick();
        assertEquals("ok", input.getText().toString());
        panel.deleteButton.performClick();
        assertEquals("o", input.getText().toString());

        activity.findViewById(R.id.message_list_expression).performClick();
        assertEquals(View.GONE, panel.getVisibility());
    }

    /**
     * Scans the direct children only. String.valueOf turns a missing description into "null", so
     * contentEquals never throws; returns null when no cell matches.
     */
    private static View findByDescription(ViewGroup group, String description) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (description.contentEquals(String.valueOf(child.getContentDescription()))) {
                return child;
            }
        }
        return null;
    }

    /**
     * Touches the grid at the cell's centre in the grid's own coordinates, for example a cell at
     * left 0 with width 100 gives x 50. A down is followed by an up 50 ms later, then the looper
     * is drained so the click handler runs.
     */
    private static void tap(View grid, View cell) {
        float x = cell.getLeft() + cell.getWidth() / 2f;
        float y = cell.getTop() + cell.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
