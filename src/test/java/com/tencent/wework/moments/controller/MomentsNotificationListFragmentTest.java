/*
 * Robolectric tests for the moments notification list. Each test writes notification messages into
 * the stub engine store's notify table and opens the list screen through its launch intent. It
 * then forces a layout of the recycler view and reads back the texts of the bound rows. The before
 * hook empties that table first, so rows put in by one test do not carry into the next. One test
 * checks ordering by send time; the other sends a prepared post from a row and checks both the
 * service's task flag and the button's new label.
 */
package com.tencent.wework.moments.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.R;
import com.tencent.wework.common.list.BaseContentActivity;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.Wxtimeline;
import com.tencent.weworklocal.foundation.logic.CustomerServiceToolService;
import com.tencent.weworklocal.foundation.logic.WxTimelineService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import stubs.engine.EngineStore;

@RunWith(RobolectricTestRunner.class)
public class MomentsNotificationListFragmentTest {

    /**
     * Runs before every test and removes each id the store reports for the notify table, so the
     * list shows only what the running test puts in.
     */
    @Before
    public void emptyNotifications() {
        for (long id : EngineStore.get().ids(WxTimelineService.TABLE_NOTIFY)) {
            EngineStore.get().remove(WxTimelineService.TABLE_NOTIFY, id);
        }
    }

    /**
     * Stores the notification as the serialized content of a message envelope; remoteId is both
     * the message's remote id and the store key, and sendTime is the value the ordering test
     * varies.
     */
    private static void putNotify(long remoteId, int sendTime, Wxtimeline.SnsNotifyMsg notify) {
        WwMessage.Message msg = new WwMessage.Message();
        msg.remoteId = remoteId;
        msg.sendTime = sendTime;
        msg.contentType = 529;
        msg.content = MessageNano.toByteArray(notify);
        EngineStore.get().put(WxTimelineService.TABLE_NOTIFY, remoteId, msg);
    }

    /**
     * Builds a type-1 notification whose title is the given text in UTF-8, with a fixed subtitle,
     * so each row can be found by its title text.
     */
    private static Wxtimeline.SnsNotifyMsg card(String title) {
        Wxtimeline.SnsNotifyMsg notify = new Wxtimeline.SnsNotifyMsg();
        notify.type = 1;
        notify.title = title.getBytes(StandardCharsets.UTF_8);
        notify.subtitle = "details".getBytes(StandardCharsets.UTF_8);
        return notify;
    }

    /**
     * Depth-first walk that adds the text of every TextView in child order, which is how the
     * ordering test reads row order; groups contribute only through their children, and out is
     * returned for chaining.
     */
    private static List<String> texts(View view, List<String> out) {
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    /**
     * Measures and lays out the list at exactly 480 by 1600 pixels; the RecyclerView attaches its
     * row views during this pass, and texts and findButton need those child views to find
     * anything.
     */
    private static RecyclerView layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list;
    }

    private RecyclerView openNotifications() {
        // opened from a screen of the app, as its newIntent expects
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = MomentsNotificationListFragment.newIntent(caller, 0);
        Activity activity = Robolectric.buildActivity(BaseContentActivity.class, intent).setup().get();
        // Drains the main looper so work the screen posted during setup has run before the list is
        // measured and read.
        shadowOf(Looper.getMainLooper()).idle();
        return layout(activity.findViewById(R.id.easy_list_recycler_view));
    }

    @Test
    public void theNotificationsOfTheStoreShowNewestFirst() {
        // Send times 1000, 3000 and 2000 are stored out of id order, so a list ordered by id or by
        // insertion would not yield Newest, Middle, Oldest.
        putNotify(1, 1000, card("Oldest"));
        putNotify(2, 3000, card("Newest"));
        putNotify(3, 2000, card("Middle"));

        RecyclerView list = openNotifications();
        assertEquals(3, list.getAdapter().getItemCount());
        List<String> rows = texts(list, new ArrayList<>());
        int newest = rows.indexOf("Newest");
        int middle = rows.indexOf("Middle");
        int oldest = rows.indexOf("Oldest");
        // indexOf gives -1 for a missing title, so newest >= 0 together with the strict chain
        // proves all three rows are present in descending send time; the row texts become the
        // failure message.
        assertTrue(rows.toString(), newest >= 0 && newest < middle && middle < oldest);
    }

    @Test
    public void sendingAPreparedPostMarksItsTaskSent() {
        // The customer-stat setting is stored before the screen opens, so it is in place when the
        // screen builds the row.
        EngineStore.get().putSetting(CustomerServiceToolService.KEY_MY_CUSTOMER_STAT, "2");
        // A type-2 notification carries an SnsInfo with sid 77 and the prepared text; the row is
        // expected to show that text and a button labelled Post.
        Wxtimeline.SnsNotifyMsg notify = new Wxtimeline.SnsNotifyMsg();
        notify.type = 2;
        notify.title = "From the corp".getBytes(StandardCharsets.UTF_8);
        notify.info = new Wxtimeline.SnsInfo();
        notify.info.sid = 77;
        notify.info.content = "Prepared text".getBytes(StandardCharsets.UTF_8);
        putNotify(5, 1000, notify);

        RecyclerView list = openNotifications();
        List<String> rows = texts(list, new ArrayList<>());
        assertTrue(rows.toString(), rows.contains("Prepared text"));
        Button send = findButton(list);
        assertEquals("Post", send.getText().toString());

        // After the click, idling runs posted work and a fresh layout rebinds the row, so the
        // button label read afterwards is the updated one.
        send.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        layout(list);
        // sid 77 from the notification is the task id the send must mark as sent.
        assertTrue(WxTimelineService.getWxTimelineService().isTaskSent(77));
        assertEquals("Posted", findButton(list).getText().toString());
    }

    /**
     * Depth-first search that returns the first Button in child order or null; the prepared-post
     * test has a single row, so the first button found is that row's.
     */
    private static Button findButton(View view) {
        if (view instanceof Button) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button b = findButton(((ViewGroup) view).getChildAt(i));
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }
}
