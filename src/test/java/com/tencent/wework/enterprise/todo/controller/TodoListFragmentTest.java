package com.tencent.wework.enterprise.todo.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.wework.enterprise.api.TodoListFragment_ToDoListParam;
import com.tencent.wework.enterprise.todo.calendar.CalendarActivity;
import com.tencent.wework.foundation.model.pb.WwTodo;
import com.tencent.wework.launch.TestAccounts;
import com.tencent.weworklocal.foundation.logic.ToDoService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

import stubs.engine.EngineStore;
import unnamed.AppointmentManager;
import unnamed.ViewIds2;

/** The to-do list, the calendar's to-do tab as the message tab opens it: the signed-in member's to-dos are listed, and a row opens the to-do's detail with its text. */
@RunWith(RobolectricTestRunner.class)
public class TodoListFragmentTest {
    /**
     * Gathers the text of every TextView under the view, depth-first in child order.
     */
    private static void texts(View v, java.util.List<String> out) {
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                texts(((android.view.ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    @Test
    public void aRowOpensTheToDoDetailWithItsText() {
        // Clearing the store first makes the adapter count depend only on the two to-dos put here.
        EngineStore.get().clear();
        TestAccounts.signIn(1001, 2001);
        for (String text : new String[] {"send the minutes", "book the room"}) {
            WwTodo.TodoRecord r = new WwTodo.TodoRecord();
            r.content = text.getBytes(StandardCharsets.UTF_8);
            r.creator = 1001;
            ToDoService.getInstance().OperateTodo(0, r, null);
        }
        // A plain activity serves as the origin the calendar intent is built from.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        TodoListFragment_ToDoListParam param = new TodoListFragment_ToDoListParam(2);
        param.forceIndex = CalendarActivity.TabIndexes.TabIndex.getTodoIndex();
        Intent open = AppointmentManager.get().obtainIntent_CalendarActivity(from, param);
        CalendarActivity screen = Robolectric.buildActivity(CalendarActivity.class, open).setup().get();
        // The to-do tab shows only when the setting module turns the to-do entrance on (it answers off here),
        // so the tab's switch is made as a tap on it would make it.
        screen.showFragment(param.forceIndex);
        shadowOf(Looper.getMainLooper()).idle();
        // The current fragment is printed as the failure message if it is not the to-do list.
        assertTrue(String.valueOf(screen.getmCurrentFragment()), screen.getmCurrentFragment() instanceof TodoListFragment);

        RecyclerView list = screen.findViewById(ViewIds2.Ua);
        // The window is not laid out, so the list is measured and laid out at 1080 by 1920 to
        // attach its rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals(2, list.getAdapter().getItemCount());
        // The first attached row is used; which of the two to-dos it shows is not fixed, so the
        // checks below accept either text.
        View row = list.getChildAt(0);
        java.util.List<String> rowTexts = new java.util.ArrayList<>();
        texts(row, rowTexts);
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertNotNull(detail);
        assertEquals(CalendarToDoDetailActivity.class.getName(), detail.getComponent().getClassName());
        CalendarToDoDetailActivity page = Robolectric.buildActivity(CalendarToDoDetailActivity.class, detail).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping the content area is what makes the edit view visible with the to-do's text.
        page.findViewById(ViewIds2.content_edit_area).performClick();
        TextView edit = page.findViewById(ViewIds2.content_edit);
        assertEquals(View.VISIBLE, edit.getVisibility());
        assertTrue(rowTexts.toString(), rowTexts.contains(edit.getText().toString()));
        assertTrue(edit.getText().toString().equals("send the minutes") || edit.getText().toString().equals("book the room"));
    }
}
