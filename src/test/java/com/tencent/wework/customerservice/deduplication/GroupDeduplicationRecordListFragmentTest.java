/*
 * Checks the deduplication records list and its date filter against the stub store. The store
 * holds three records made 3, 5 and 40 days ago. The test reaches the list by starting the
 * deduplication page, clicking that page's last button and building the content activity from the
 * intent that click starts. rows() forces a fixed-size layout and returns the laid-out row count
 * plus every row's text. The test expects 3 rows at first, still 3 after a range whose end comes
 * before its start, and 2 after a 7-day range, with the picker panel hidden. The first remaining
 * row then opens a detail page with its counts.
 */
package com.tencent.wework.customerservice.deduplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.wework.R;
import com.tencent.wework.common.list.BaseContentActivity;
import com.tencent.wework.customerservice.deduplication.controller.GroupDeduplicationRecordListFragment;
import com.tencent.wework.customerservice.deduplication.controller.GroupMemberDeduplicationActivity;
import com.tencent.wework.foundation.model.pb.WwCrmRoom;
import com.tencent.wework.launch.TestAccounts;
import com.tencent.weworklocal.foundation.logic.CrmRoomService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

import stubs.engine.EngineStore;

/**
 * The deduplication page's records button lists the deduplications run; a date range confirmed in the picker keeps
 * those run inside it, and a range that ends before it starts is refused, the list left as it was; a record opens its
 * detail.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupDeduplicationRecordListFragmentTest {
    /**
     * One day in milliseconds.
     */
    private static final long DAY = 86_400_000L;

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void record(String room, long daysAgo) {
        WwCrmRoom.RoomDeduplicationItem item = new WwCrmRoom.RoomDeduplicationItem();
        item.roomName = room.getBytes(StandardCharsets.UTF_8);
        // The record time is stored in seconds. For example, daysAgo 3 subtracts 3 × 86,400,000 =
        // 259,200,000 ms from now, which after dividing by 1000 is 259,200 seconds earlier.
        item.createTime = (int) ((System.currentTimeMillis() - daysAgo * DAY) / 1000);
        item.creatorVid = 42;
        item.customerCnt = 5;
        // 2 of the 5 customers removed is the text the detail page must show at the end.
        item.removeCustomerCnt = 2;
        CrmRoomService.saveDeduplicationRecord(item);
    }

    /**
     * Collects the text of every TextView under the view, including subclasses such as Button,
     * each followed by a space. Views that are neither a TextView nor a ViewGroup add nothing.
     */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + " ";
        }
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /**
     * Measures exactly 480 × 1600 and lays out so the RecyclerView binds rows. The result starts
     * with "N: ", so a prefix check tests the row count, and the full string doubles as the
     * failure message.
     */
    private static String rows(GroupDeduplicationRecordListFragment list) {
        RecyclerView view = list.requireView().findViewById(R.id.easy_list_recycler_view);
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 1600);
        return view.getChildCount() + ": " + texts(view);
    }

    @Test
    public void aConfirmedDateRangeKeepsTheRecordsRunInsideIt() {
        EngineStore.get().clear();
        TestAccounts.signIn(42, 1);
        record("Spring class", 3);
        record("Book club", 5);
        record("Old parents", 40);

        // A plain host activity only gives start() a context; the intent it starts is taken from
        // its shadow.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GroupMemberDeduplicationActivity.start(host);
        Activity dedup = Robolectric.buildActivity(GroupMemberDeduplicationActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        LinearLayout page = (LinearLayout) ((ViewGroup) dedup.findViewById(android.R.id.content)).getChildAt(0);
        ((Button) page.getChildAt(page.getChildCount() - 1)).performClick();
        Intent intent = shadowOf(dedup).getNextStartedActivity();
        BaseContentActivity content = Robolectric.buildActivity(BaseContentActivity.class, intent).setup().get();
        idle();
        GroupDeduplicationRecordListFragment list =
                (GroupDeduplicationRecordListFragment) content.getSupportFragmentManager().getFragments().get(0);
        assertTrue(rows(list), rows(list).startsWith("3: "));

        long now = System.currentTimeMillis();
        // The end is 7 days before the start. The confirm is refused, and all 3 rows stay.
        list.setFilterStartTime(now);
        list.setFilterEndTime(now - 7 * DAY);
        list.requireView().findViewById(R.id.dedup_date_picker_confirm).performClick();
        idle();
        assertTrue(rows(list), rows(list).startsWith("3: "));

        // A window from 7 days ago to now holds the 3-day and 5-day records but not the 40-day
        // one, which leaves 2 rows.
        list.setFilterStartTime(now - 7 * DAY);
        list.setFilterEndTime(now);
        list.requireView().findViewById(R.id.dedup_date_picker_confirm).performClick();
        idle();
        String shown = rows(list);
        assertTrue(shown, shown.startsWith("2: "));
        assertTrue(shown, shown.contains("Spring class") && shown.contains("Book club") && !shown.contains("Old parents"));
        // An accepted range closes the date picker panel.
        assertEquals(View.GONE, list.requireView().findViewById(R.id.dedup_date_picker_panel).getVisibility());

        RecyclerView rows = list.requireView().findViewById(R.id.easy_list_recycler_view);
        // The detail assertion expects this first laid-out row to be the 3-day-old "Spring class"
        // record.
        rows.getChildAt(0).performClick();
        BaseContentActivity detail = Robolectric.buildActivity(BaseContentActivity.class, shadowOf(content).getNextStartedActivity()).setup().get();
        idle();
        String record = texts(detail.getWindow().getDecorView());
        assertTrue(record, record.contains("Spring class") && record.contains("2 of 5 customers removed"));
    }
}
