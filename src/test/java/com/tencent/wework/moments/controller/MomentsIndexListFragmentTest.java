/*
 * Tests the moments home list against rows put straight into the engine store. Every test empties
 * the moments table first, writes posts with chosen update times, opens the home activity through
 * MomentsManager's intent, and reads the RecyclerView's item count and laid-out texts. One test
 * checks the order of the posts; the other checks that a post removed from the store, once its
 * change is announced, leaves the list.
 */
package com.tencent.wework.moments.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.wework.R;
import com.tencent.wework.foundation.model.pb.Wxtimeline;
import com.tencent.wework.foundation.model.pb.WxtimelineModel.SnsInfoL;
import com.tencent.weworklocal.foundation.logic.WxTimelineService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import stubs.engine.EngineStore;
import unnamed.MomentsManager;

@RunWith(RobolectricTestRunner.class)
public class MomentsIndexListFragmentTest {

    @Before
    public void emptyTimeline() {
        // Only the moments table is emptied. Settings such as the self permit are set inside each
        // test.
        for (long id : EngineStore.get().ids(WxTimelineService.TABLE_SNS)) {
            EngineStore.get().remove(WxTimelineService.TABLE_SNS, id);
        }
    }

    private static void putPost(long sid, int updateTime, String text) {
        SnsInfoL row = new SnsInfoL();
        row.sns = new Wxtimeline.SnsInfo();
        row.sns.sid = sid;
        row.sns.postid = ("post-" + sid).getBytes(StandardCharsets.UTF_8);
        // updateTime is the value the ordering check relies on: a larger value should be listed
        // higher.
        row.sns.updateTime = updateTime;
        row.sns.content = text.getBytes(StandardCharsets.UTF_8);
        EngineStore.get().put(WxTimelineService.TABLE_SNS, sid, row);
    }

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

    private static List<String> shownRows(RecyclerView list) {
        // An exact 480x1600 layout binds the visible rows, so texts() can read them. Without it
        // the RecyclerView has no children.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return texts(list, new ArrayList<>());
    }

    private RecyclerView openMoments() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = MomentsManager.get().obtainIntent_MomentsIndexActivity(app);
        MomentsIndexActivity activity = Robolectric.buildActivity(MomentsIndexActivity.class, intent).setup().get();
        // Idling the main looper lets the initial load from the store finish before the list is
        // returned.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.findViewById(R.id.easy_list_recycler_view);
    }

    @Test
    public void theListShowsThePostsOfTheStoreNewestFirst() {
        EngineStore.get().putSetting(WxTimelineService.KEY_SELF_PERMIT, "true");
        // Inserted out of order, with update times 1000, 3000 and 2000. Newest first this gives
        // "Third post", then "Second post", then "First post".
        putPost(11, 1000, "First post");
        putPost(12, 3000, "Third post");
        putPost(13, 2000, "Second post");

        RecyclerView list = openMoments();
        // the top bar, then the three posts
        assertEquals(4, list.getAdapter().getItemCount());
        List<String> rows = shownRows(list);
        int first = rows.indexOf("First post");
        int second = rows.indexOf("Second post");
        int third = rows.indexOf("Third post");
        assertTrue(rows.toString(), third >= 0 && third < second && second < first);
    }

    @Test
    public void aPostRemovedFromTheEngineLeavesTheList() {
        EngineStore.get().putSetting(WxTimelineService.KEY_SELF_PERMIT, "true");
        putPost(21, 1000, "Stays");
        putPost(22, 2000, "Goes");
        RecyclerView list = openMoments();
        // The top bar plus two posts gives 3.
        assertEquals(3, list.getAdapter().getItemCount());

        // the engine answers 100001 (deleted) for the changed post: its row is dropped
        EngineStore.get().remove(WxTimelineService.TABLE_SNS, 22);
        // The row is removed from the store first, so when the change for id 22 is announced the
        // list finds nothing for that id.
        EngineStore.get().notifyChanged(WxTimelineService.TABLE_SNS, 22);
        shadowOf(Looper.getMainLooper()).idle();

        // The top bar plus "Stays" gives 2.
        assertEquals(2, list.getAdapter().getItemCount());
        List<String> rows = shownRows(list);
        assertTrue(rows.toString(), rows.contains("Stays"));
        assertFalse(rows.toString(), rows.contains("Goes"));
    }
}
