/*
 * Drives the calendar screen the way the message list opens it. A bare host activity calls
 * ConversationListFragment.openCalendarActivity, and the intent it starts builds CalendarActivity.
 * Its decor view is then measured and laid out at 720x1600. Tapping the "Views" text opens the
 * right-hand drawer, which only settles after repeated 20 ms looper advances, each followed by a
 * draw. One test checks the drawer's own-calendar group and that its week row shows the week child
 * fragment. The other checks that picking the month row slides the drawer fully out.
 */
package com.tencent.wework.enterprise.todo.calendar.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.tencent.wework.R;
import com.tencent.wework.enterprise.todo.calendar.CalendarActivity;
import com.tencent.wework.enterprise.todo.calendar.CalendarMainFragment;
import com.tencent.wework.enterprise.todo.calendar.CalendarWeekFragment;
import com.tencent.wework.foundation.model.pb.CalendarCgi;
import com.tencent.wework.launch.TestAccounts;
import com.tencent.wework.msg.controller.ConversationListFragment;
import com.tencent.weworklocal.foundation.logic.CalendarService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

import stubs.engine.EngineStore;

/**
 * The calendar's drawer, opened from the top bar of the calendar the message tab opens: it lists the member's own
 * calendars, and its week row turns the calendar to the week view.
 */
@RunWith(RobolectricTestRunner.class)
public class WeekMonthSwitchViewTest {
    /**
     * Depth-first search for the first TextView whose text equals the string, checking a view
     * before its children. It returns null when nothing matches, so a caller's performClick then
     * throws a NullPointerException.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void theWeekRowTurnsTheCalendarToItsWeekView() {
        TestAccounts.signIn(1001, 2001);
        CalendarCgi.CalendarDetail mine = new CalendarCgi.CalendarDetail();
        mine.calId = "77".getBytes(StandardCharsets.UTF_8);
        mine.title = "Team trips".getBytes(StandardCharsets.UTF_8);
        mine.createVid = 1001;
        // Stored straight into the engine's detail table under key 77, matching its id. Its
        // creator vid 1001 is the first value passed to signIn, so it should count as the member's
        // own.
        EngineStore.get().put(CalendarService.TABLE_DETAIL, 77, mine);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ConversationListFragment.openCalendarActivity(host);
        CalendarActivity screen = Robolectric.buildActivity(CalendarActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View root = screen.getWindow().getDecorView();
        // Gives the decor view an exact 720 by 1600 size and position, so the clicks and draws
        // below act on laid-out views.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1600);
        find(root, "Views").performClick();
        android.graphics.Canvas frame = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(720, 1600, android.graphics.Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 30; i++) { // the drawer slides in frame by frame
            // Thirty steps of 20 ms move the looper clock 600 ms in all, and each draw lets the
            // drawer advance to its next position.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            root.draw(frame);
        }
        DrawerLayout drawer = screen.findViewById(R.id.drawerLayout);
        assertTrue(drawer.isDrawerOpen(android.view.Gravity.RIGHT));

        WeekMonthSwitchView menu = screen.findViewById(R.id.weekMonthSwitchView);
        View myGroup = menu.findViewById(R.id.myCalendar);
        assertEquals(View.VISIBLE, myGroup.getVisibility());
        assertTrue(find(myGroup, "Team trips") != null);

        menu.findViewById(R.id.weekModeLayout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(menu.findViewById(R.id.weekModeText).isSelected());
        assertFalse(menu.findViewById(R.id.monthModeText).isSelected());
        // Picks CalendarMainFragment from the activity's fragments; if there is none, main stays
        // null and the tag lookup below throws.
        CalendarMainFragment main = null;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof CalendarMainFragment) main = (CalendarMainFragment) f;
        }
        // The main fragment's children are found by tag: the week fragment must sit under "1" and
        // be shown, while the one under "0" must be hidden.
        Fragment week = main.getChildFragmentManager().findFragmentByTag("1");
        assertTrue(week instanceof CalendarWeekFragment);
        assertFalse(week.isHidden());
        assertTrue(main.getChildFragmentManager().findFragmentByTag("0").isHidden());
    }

    @Test
    public void pickingAViewClosesTheDrawer() {
        TestAccounts.signIn(1001, 2001);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ConversationListFragment.openCalendarActivity(host);
        CalendarActivity screen = Robolectric.buildActivity(CalendarActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View root = screen.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1600);
        android.graphics.Canvas frame = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(720, 1600, android.graphics.Bitmap.Config.ARGB_8888));
        DrawerLayout drawer = screen.findViewById(R.id.drawerLayout);
        find(root, "Views").performClick();
        for (int i = 0; i < 30; i++) { // the drawer slides in frame by frame
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            root.draw(frame);
        }
        assertTrue(drawer.isDrawerOpen(android.view.Gravity.RIGHT));

        // The month row lives in the same switch view as the week row; clicking it should start
        // the drawer closing.
        screen.findViewById(R.id.weekMonthSwitchView).findViewById(R.id.monthModeLayout).performClick();
        for (int i = 0; i < 30; i++) { // and out again
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            root.draw(frame);
        }
        // isDrawerVisible is false only once no part of the drawer is left on screen, which is
        // stricter than it merely not being open.
        assertFalse(drawer.isDrawerVisible(android.view.Gravity.RIGHT));
    }
}
