/*
 * Exercises the remind page in two ways. The first opens the create page through
 * AppointmentManager as a chat does and clicks its remind row. It builds the remind page from the
 * intent started for a result, taps rows by type, and hands the page's result back to the create
 * page. The row's text and the saved event's reminder offsets are then checked. The second builds
 * the remind page directly for an all-day event and checks the offset its one-week row returns.
 */
package com.tencent.wework.enterprise.todo.controller;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import com.tencent.wework.R;
import com.tencent.wework.common.views.CommonItemView;
import com.tencent.wework.enterprise.api.CalendarCreateActivity_Params;
import com.tencent.wework.foundation.model.pb.CalendarCgi;
import com.tencent.wework.launch.TestAccounts;
import com.tencent.weworklocal.foundation.logic.CalendarService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import stubs.engine.EngineStore;
import unnamed.AppointmentManager;

/**
 * A new event's reminders: the create page, opened as the chat opens it, hands its remind row to the remind page;
 * the times picked there come back to the row and are kept with the event. An all-day event's row reminds at the
 * time its words say.
 */
@RunWith(RobolectricTestRunner.class)
public class CalendarCreateRemindTest {
    /**
     * Finds the row tagged with the type as a boxed Long (an Integer tag would not match), clicks
     * it, and moves the clock 20 ms past the spacing between taps. A type with no row fails the
     * test.
     */
    private static void tap(CalendarCreateRemindSettingActivity page, long type) {
        ViewGroup rows = page.findViewById(R.id.remind_item_container);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (Long.valueOf(type).equals(rows.getChildAt(i).getTag())) {
                rows.getChildAt(i).performClick();
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20)); // a row takes taps 10 ms apart
                return;
            }
        }
        throw new AssertionError("no row of type " + type);
    }

    /**
     * Finishes the page and reads the result intent it left, which is what the create page is then
     * given.
     */
    private static Intent pick(CalendarCreateRemindSettingActivity page) {
        page.finish();
        return shadowOf(page).getResultIntent();
    }

    @Test
    public void picksRemindTimesAndKeepsThemWithTheEvent() {
        TestAccounts.signIn(1001, 2001);
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        AppointmentManager.get().start_CalendarCreateActivity(chat, new CalendarCreateActivity_Params());
        Intent opened = shadowOf(chat).getNextStartedActivity();
        CalendarCreateActivity create = Robolectric.buildActivity(CalendarCreateActivity.class, opened).setup().get();

        ViewGroup root = (ViewGroup) ((ViewGroup) create.findViewById(android.R.id.content)).getChildAt(0);
        // Child 1 of the content root is the title field and child 2 the remind row, so reordering
        // the page's layout breaks these lookups.
        CommonItemView remindRow = (CommonItemView) root.getChildAt(2);
        remindRow.performClick();
        ShadowActivity.IntentForResult asked = shadowOf(create).getNextStartedActivityForResult();
        CalendarCreateRemindSettingActivity page =
                Robolectric.buildActivity(CalendarCreateRemindSettingActivity.class, asked.intent).setup().get();
        tap(page, 2L);
        tap(page, 2L); // the only time picked stays picked
        tap(page, 4L);
        // Delivers the remind page's result to the create page as RESULT_OK, under the intent it
        // asked with.
        shadowOf(create).receiveResult(asked.intent, Activity.RESULT_OK, pick(page));
        String shown = remindRow.getContentInfo().toString();
        assertTrue(shown, shown.contains("5 minutes before") && shown.contains("1 hour before"));

        ((EditText) root.getChildAt(1)).setText("design review");
        create.save();
        shadowOf(Looper.getMainLooper()).idle();
        CalendarCgi.ScheduleDetail kept = null;
        // Scans every stored event for the subject; if none matches, kept stays null and the copy
        // below throws.
        for (Object o : EngineStore.get().list(CalendarService.TABLE_EVENT)) {
            CalendarCgi.ScheduleDetail e = (CalendarCgi.ScheduleDetail) o;
            if ("design review".equals(new String(e.subject, StandardCharsets.UTF_8))) {
                kept = e;
            }
        }
        // The stored order is not checked. The offsets are copied, so the stored array is left as
        // is, then sorted: -3600 (one hour, 3600 seconds) before -300 (five minutes, 300 seconds).
        int[] reminds = kept.remindertime.clone();
        Arrays.sort(reminds);
        assertArrayEquals(new int[]{-3600, -300}, reminds);
        assertTrue(create.isFinishing());
    }

    @Test
    public void anAllDayRowRemindsAtTheTimeItSays() {
        TestAccounts.signIn(1001, 2001);
        CalendarCreateRemindSettingActivityParams allDay = new CalendarCreateRemindSettingActivityParams();
        allDay.setWholeDay(true);
        CalendarCreateRemindSettingActivity page = Robolectric.buildActivity(CalendarCreateRemindSettingActivity.class,
                CalendarCreateRemindSettingActivity.createIntent(RuntimeEnvironment.getApplication(), allDay)).setup().get();
        ViewGroup rows = page.findViewById(R.id.remind_item_container);
        CommonItemView weekRow = null;
        for (int i = 0; i < rows.getChildCount(); i++) {
            CommonItemView row = (CommonItemView) rows.getChildAt(i);
            // Finds the row by title prefix; if several match, the last one wins, and if none
            // does, weekRow stays null.
            if (row.getTitle().toString().startsWith("1 week before")) {
                weekRow = row;
            }
        }
        weekRow.performClick();
        CalendarCreateRemindSettingActivityParams back = pick(page).getParcelableExtra("extra_key_intent_selected_data");
        // The offset goes seven days back and nine hours forward: -7 x 86400 + 9 x 3600 = -604800
        // + 32400 = -572400 seconds.
        assertArrayEquals(new int[]{-7 * 86400 + 9 * 3600}, back.getReminds());
        assertEquals(true, back.getHasRemind());
    }
}
