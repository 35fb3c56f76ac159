/*
 * Robolectric tests that open MeetingProfileOldViewModel's list page and check its texts under two
 * sets of plug-in settings. The openPage helper starts the page through CommonDataListFragment and
 * builds the BaseContentActivity from the recorded intent. It then idles, lays out the
 * RecyclerView at a fixed 480 by 4000 so its rows are bound, and collects the text of every
 * TextView in the window. Each test writes its settings before opening the page.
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

/** The meeting edition page lists the company's edition and limits from the meeting plug-in's settings. */
@RunWith(RobolectricTestRunner.class)
public class MeetingProfileOldViewModelTest {
    /**
     * A depth-first walk that appends each TextView's text to out in child order and returns out.
     * Views that are neither TextViews nor groups add nothing.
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

    private static List<String> openPage() {
        Application app = RuntimeEnvironment.getApplication();
        CommonDataListFragment.start(app, MeetingProfileOldViewModel.class, null);
        Intent started = shadowOf(app).getNextStartedActivity();
        BaseContentActivity activity = Robolectric.buildActivity(BaseContentActivity.class, started).setup().get();
        // Runs the work posted during activity setup before the list is measured.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(ResIds.recyclerView);
        // A RecyclerView binds no rows until it is measured and laid out. The exact, tall height
        // keeps every row inside the viewport, so each row's text is collected.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return texts(activity.getWindow().getDecorView(), new ArrayList<>());
    }

    @Test
    public void aProfessionalCompanySeesItsEditionAndLimits() {
        // Paid, with an in-meeting limit of 300 and a cloud recording capacity of 100: the page
        // should show the professional edition, "300 people", and the capacity as its own text
        // "100".
        EngineStore.get().putSetting("meeting.paid", "true");
        EngineStore.get().putSetting("meeting.inmeetingLimit", "300");
        EngineStore.get().putSetting("meeting.cloudRecordCapacity", "100");
        List<String> rows = openPage();
        assertTrue(rows.toString(), rows.contains("Professional edition"));
        assertTrue(rows.toString(), rows.contains("300 people"));
        // contains compares whole strings, so the label and its value must each appear as a
        // separate TextView.
        assertTrue(rows.toString(), rows.contains("Cloud recording space") && rows.contains("100"));
        assertTrue(rows.toString(), rows.contains("Your company uses the professional edition of meetings."));
    }

    @Test
    public void aBasicCompanySeesItsConcurrentMeetingLimit() {
        // Without the paid setting the basic edition is expected, with the concurrent limit 2
        // shown and no "About the professional edition" text.
        EngineStore.get().putSetting("meeting.inmeetingLimit", "50");
        EngineStore.get().putSetting("meeting.concurrentLimit", "2");
        List<String> rows = openPage();
        assertTrue(rows.toString(), rows.contains("Basic edition"));
        assertTrue(rows.toString(), rows.contains("Meetings at the same time") && rows.contains("2"));
        assertTrue(rows.toString(), rows.contains("Company cloud recording space"));
        assertFalse(rows.toString(), rows.contains("About the professional edition"));
    }
}
