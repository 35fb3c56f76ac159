/*
 * A Robolectric test that opens MeetingProfileViewModel's list page for a paid company with a
 * concurrent limit of 3 and checks its texts. The page is started through CommonDataListFragment
 * and built as a BaseContentActivity from the recorded intent. After an idle, the RecyclerView is
 * measured and laid out at 480 by 4000 so its rows bind, and texts collects the text of every
 * TextView in the window.
 */
package com.tencent.wework.meeting.tencent_meeting.viewmodel;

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

import com.tencent.wework.common.list.BaseContentActivity;
import com.tencent.wework.common.list.CommonDataListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubs.engine.EngineStore;
import unnamed.ResIds;

/** The advanced meeting edition page shows a paid company's edition and its concurrent-meeting limit. */
@RunWith(RobolectricTestRunner.class)
public class MeetingProfileViewModelTest {
    /**
     * Walks the view tree depth first, appending each TextView's text in child order; other leaf
     * views add nothing.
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

    @Test
    public void aPaidCompanySeesItsEditionAndConcurrentLimit() {
        EngineStore.get().putSetting("meeting.paid", "true");
        // The settings are written before the page starts, so they are in place when its data
        // loads.
        EngineStore.get().putSetting("meeting.concurrentLimit", "3");
        Application app = RuntimeEnvironment.getApplication();
        CommonDataListFragment.start(app, MeetingProfileViewModel.class, null);
        Intent started = shadowOf(app).getNextStartedActivity();
        BaseContentActivity activity = Robolectric.buildActivity(BaseContentActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(ResIds.recyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        List<String> rows = texts(activity.getWindow().getDecorView(), new ArrayList<>());
        assertTrue(rows.toString(), rows.contains("Paid edition"));
        // The limit is expected as a single text that joins the label and the value.
        assertTrue(rows.toString(), rows.contains("Meetings at the same time: 3"));
        // No text may read exactly "Free"; since contains compares whole strings, longer texts
        // that include the word do not count.
        assertFalse(rows.toString(), rows.contains("Free"));
    }
}
