package com.tencent.wework.enterprise.todo.calendar.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.tencent.wework.R;
import com.tencent.wework.enterprise.todo.calendar.CalendarActivity;
import com.tencent.wework.foundation.model.pb.WwCalendarProtocol;
import com.tencent.wework.launch.TestAccounts;
import com.tencent.wework.msg.controller.ConversationListFragment;
import com.tencent.weworklocal.foundation.logic.CalendarProtocolService;
import com.tencent.weworklocal.foundation.logic.CalendarService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

import stubs.engine.EngineStore;
import unnamed.CalendarPrefs;

/**
 * The calendar's settings, opened from the sync bar of the calendar the message tab opens (two synced mail accounts
 * point there): choosing the week view is kept, and the calendar opened afterwards shows its week list.
 */
@RunWith(RobolectricTestRunner.class)
public class CalendarSettingActivityTest {
    private static Activity openCalendar() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ConversationListFragment.openCalendarActivity(host);
        Activity calendar = Robolectric.buildActivity(CalendarActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return calendar;
    }

    @Test
    public void theChosenViewIsKeptAndShown() {
        TestAccounts.signIn(1001, 2001);
        for (String mail : new String[] {"ada@corp.example", "bo@corp.example"}) {
            WwCalendarProtocol.CalendarAccountInfo account = new WwCalendarProtocol.CalendarAccountInfo();
            account.accountId = mail.getBytes(StandardCharsets.UTF_8);
            account.email = mail.getBytes(StandardCharsets.UTF_8);
            account.accountStatus = 1;
            EngineStore.get().put(CalendarProtocolService.TABLE_MAIL_ACCOUNT, CalendarService.keyOf(mail), account);
        }
        Activity calendar = openCalendar();
        calendar.findViewById(R.id.syncTipsAction).performClick();
        Intent open = shadowOf(calendar).getNextStartedActivity();
        assertEquals(CalendarSettingActivity.class.getName(), open.getComponent().getClassName());
        Activity settings = Robolectric.buildActivity(CalendarSettingActivity.class, open).setup().get();
        settings.findViewById(R.id.weekModeLayout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, CalendarPrefs.CalendarHelper.getViewMode());

        Activity again = openCalendar();
        assertNotNull(again.findViewById(R.id.calendarWeekLayout));
        assertNull(again.findViewById(R.id.schedulePager));
    }
}
