/*
 * Checks the default-calendar picker. Three calendars are stored straight into the engine's detail
 * table: two created by the signed-in vid and one by another. The settings page is then built, and
 * its row is clicked to start the list page. The started intent builds a BaseContentActivity,
 * whose laid-out CommonItemView rows are read by title. Clicking the "Family" row must make it the
 * service's default calendar and finish the list.
 */
package com.tencent.wework.enterprise.todo.calendarbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.wework.R;
import com.tencent.wework.common.list.BaseContentActivity;
import com.tencent.wework.common.views.CommonItemView;
import com.tencent.wework.enterprise.todo.calendar.setting.CalendarSettingActivity;
import com.tencent.wework.foundation.model.pb.CalendarCgi;
import com.tencent.wework.launch.TestAccounts;
import com.tencent.weworklocal.foundation.logic.CalendarService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import stubs.engine.EngineStore;

/**
 * The calendar settings' default-calendar row opens the calendar list: the member's own calendars are listed, another
 * member's unshared one is not, and the one picked becomes the default the settings show.
 */
@RunWith(RobolectricTestRunner.class)
public class CalendarBookListFragmentTest {
    /**
     * Stores a calendar under the key CalendarService.keyOf returns for the id, with the given
     * title and creator vid.
     */
    private static void keep(String id, String title, long owner) {
        CalendarCgi.CalendarDetail detail = new CalendarCgi.CalendarDetail();
        detail.calId = id.getBytes(StandardCharsets.UTF_8);
        detail.title = title.getBytes(StandardCharsets.UTF_8);
        detail.createVid = owner;
        EngineStore.get().put(CalendarService.TABLE_DETAIL, CalendarService.keyOf(id), detail);
    }

    /**
     * Collects CommonItemView rows depth-first in child order. It does not look inside a row, so a
     * row's own nested views are never added.
     */
    private static void rows(View v, List<CommonItemView> out) {
        if (v instanceof CommonItemView) {
            out.add((CommonItemView) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                rows(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /**
     * Lays out the decor view at 720 by 1600 and idles the main looper before collecting, so work
     * posted during layout has run.
     */
    private static List<CommonItemView> shownRows(Activity screen) {
        View root = screen.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1600);
        shadowOf(Looper.getMainLooper()).idle();
        List<CommonItemView> out = new ArrayList<>();
        rows(root, out);
        return out;
    }

    @Test
    public void thePickedCalendarBecomesTheDefault() {
        TestAccounts.signIn(1001, 2001);
        keep("cal-work", "Work", 1001);
        keep("cal-family", "Family", 1001);
        keep("cal-team", "Team plans", 1002);

        Activity settings = Robolectric.buildActivity(CalendarSettingActivity.class,
                CalendarSettingActivity.Companion.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The settings' default-calendar row has the id createTime; its click starts the list page
        // as a new activity.
        settings.findViewById(R.id.createTime).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent open = shadowOf(settings).getNextStartedActivity();
        Activity list = Robolectric.buildActivity(BaseContentActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        List<String> titles = new ArrayList<>();
        CommonItemView family = null;
        for (CommonItemView row : shownRows(list)) {
            titles.add(String.valueOf(row.getTitle()));
            if ("Family".contentEquals(row.getTitle())) {
                family = row;
            }
        }
        // The titles serve as the failure message, so a failed check prints every row that was
        // shown.
        assertTrue(titles.toString(), titles.contains("Work"));
        assertFalse(titles.toString(), titles.contains("Team plans"));

        // If no row was titled "Family", family is still null and this click throws.
        family.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("cal-family", new String(CalendarService.getService().GetDefaultCalendar().calId, StandardCharsets.UTF_8));
        assertTrue(list.isFinishing());
    }
}
