package com.tencent.wework.enterprise.todo.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.wework.R;
import com.tencent.wework.common.views.TopBarView;
import com.tencent.wework.foundation.model.pb.WwTodo;
import com.tencent.wework.launch.TestAccounts;
import com.tencent.weworklocal.foundation.logic.ToDoService;
import com.google.protobuf.nano.MessageNano;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import stubs.engine.EngineStore;

/**
 * The calendar's to-do detail, opened through its launcher with a to-do from the service: it shows that to-do, and a
 * reminder time that is not a valid time (other than 0) is refused while a valid one is kept in whole seconds.
 */
@RunWith(RobolectricTestRunner.class)
public class CalendarToDoDetailTest {
    /**
     * Stores a to-do holding only its text through OperateTodo, then scans the to-do table for the
     * first record whose UTF-8 content equals that text, so texts must be unique in the store;
     * null comes back when no record matches.
     */
    private static WwTodo.TodoRecord put(String text) {
        WwTodo.TodoRecord r = new WwTodo.TodoRecord();
        r.content = text.getBytes(StandardCharsets.UTF_8);
        ToDoService.getInstance().OperateTodo(0, r, null);
        for (Object o : EngineStore.get().list(ToDoService.TABLE_TODO)) {
            WwTodo.TodoRecord t = (WwTodo.TodoRecord) o;
            if (new String(t.content, StandardCharsets.UTF_8).equals(text)) {
                return t;
            }
        }
        return null;
    }

    /**
     * Walks the view tree depth-first and appends the text of every TextView it meets, nested ones
     * included, in child order.
     */
    private static void texts(View v, List<String> out) {
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    @Test
    public void opensTheToDoAndRefusesAnInvalidReminder() {
        TestAccounts.signIn(1001, 2001);
        put("book the room");
        WwTodo.TodoRecord minutes = put("send the minutes");
        // The creator is set on the returned record after it was stored; the bytes serialized
        // below are taken from this object, so the screen receives creator 1001, the signed-in
        // member.
        minutes.creator = 1001;

        Intent open = CalendarToDoDetailActivity.createIntent(
                org.robolectric.RuntimeEnvironment.getApplication(),
                new CalendarToDoDetailActivity.ToDoDetailParam(MessageNano.toByteArray(minutes), "me", "", 0));
        // setup() takes the activity through create, start and resume, so its views exist when the
        // looper is idled next.
        CalendarToDoDetailActivity screen = Robolectric.buildActivity(CalendarToDoDetailActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View list = screen.findViewById(R.id.allocated_contacts);
        // The test's window is not laid out, so the list is measured at exactly 480 by 1600 and
        // laid out by hand; without this its rows are not bound and their texts cannot be read.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        shadowOf(Looper.getMainLooper()).idle();
        List<String> shown = new ArrayList<>();
        texts(list, shown);
        assertTrue(shown.toString(), shown.contains("send the minutes"));

        // A negative reminder time is refused: the stored record's remindTimeStamp stays at 0.
        screen.setRemindTime(-5000L);
        assertEquals(0, EngineStore.get().<WwTodo.TodoRecord>find(ToDoService.TABLE_TODO, minutes.storeid).remindTimeStamp);
        // The time is given in milliseconds and kept in whole seconds: 1700000000123 divided by
        // 1000 leaves 1700000000, and the 123 ms are dropped.
        screen.setRemindTime(1700000000123L);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1700000000, EngineStore.get().<WwTodo.TodoRecord>find(ToDoService.TABLE_TODO, minutes.storeid).remindTimeStamp);

        // an edit is saved when the detail is left
        ((TextView) screen.findViewById(R.id.content_edit)).setText("send the final minutes");
        ((TopBarView) screen.findViewById(R.id.top_bar)).getButton(TopBarView.BUTTON_LEFT).performClick();
        // Idling lets the save started by the top bar's left button run before the stored content
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("send the final minutes", new String(
                EngineStore.get().<WwTodo.TodoRecord>find(ToDoService.TABLE_TODO, minutes.storeid).content, StandardCharsets.UTF_8));
    }
}
