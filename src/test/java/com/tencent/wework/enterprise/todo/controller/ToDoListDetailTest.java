package com.tencent.wework.enterprise.todo.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.wework.R;
import com.tencent.wework.common.views.TopBarView;
import com.tencent.wework.foundation.model.pb.WwTodo;
import com.tencent.wework.launch.TestAccounts;
import com.tencent.wework.launch.WwMainActivity;
import com.tencent.wework.msg.controller.ConversationListFragment;
import com.tencent.weworklocal.foundation.logic.ToDoService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import stubs.engine.EngineStore;

/**
 * The message tab opens the to-do list; it lists the service's to-dos, a row opens that to-do's detail (showing its
 * text), and a to-do the signed-in member was removed from opens nothing. With the calendar on, the tab's to-do
 * entrance with its count opens the to-do list too.
 */
@RunWith(RobolectricTestRunner.class)
public class ToDoListDetailTest {
    /**
     * Stores a to-do holding only its text, then finds the record the service made by matching its
     * UTF-8 content and returns its storeid; texts must be unique in the store, and 0 comes back
     * when nothing matches.
     */
    private static long put(String text) {
        WwTodo.TodoRecord r = new WwTodo.TodoRecord();
        r.content = text.getBytes(StandardCharsets.UTF_8);
        ToDoService.getInstance().OperateTodo(0, r, null);
        for (Object o : EngineStore.get().list(ToDoService.TABLE_TODO)) {
            WwTodo.TodoRecord t = (WwTodo.TodoRecord) o;
            if (new String(t.content, StandardCharsets.UTF_8).equals(text)) {
                return t.storeid;
            }
        }
        return 0;
    }

    /**
     * Collects the text of every TextView in the tree, depth-first in child order.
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

    /** Lays the list out on a phone-sized area (the test's window is not laid out). */
    private static void layOut(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 480, 1600);
        // Idling after layout lets work posted while binding rows run before the rows are read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Searches only the rows the RecyclerView has attached, so the list must be laid out first;
     * returns the first row whose texts include the string, or null.
     */
    private static View rowWith(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> shown = new ArrayList<>();
            texts(list.getChildAt(i), shown);
            if (shown.contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void messageTabOpensTheListAndARowOpensItsDetail() {
        TestAccounts.signIn(1001, 2001);
        put("book the room");
        put("send the minutes");
        // another member's to-do that the signed-in member was taken off
        WwTodo.TodoRecord removed = EngineStore.get().find(ToDoService.TABLE_TODO, put("old task"));
        // These edits to the record returned by find are expected to reach the list: a creator
        // other than 1001 and a single follower entry for 1001 with status 8.
        removed.creator = 1002;
        WwTodo.Follower me = new WwTodo.Follower();
        me.vid = 1001;
        me.status = 8;
        removed.followerList = new WwTodo.FollowerList();
        removed.followerList.followers = new WwTodo.Follower[] {me};

        WwMainActivity main = Robolectric.buildActivity(WwMainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ConversationListFragment tab = null;
        // The last ConversationListFragment among the activity's fragments is taken as the message
        // tab.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ConversationListFragment) {
                tab = (ConversationListFragment) f;
            }
        }
        assertNotNull(tab);
        tab.openCalendarTodo();
        // getNextStartedActivity returns the intent the fragment started and removes it from
        // Robolectric's queue, so the list activity is built from it by hand.
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(ToDoListActivity.class.getName(), open.getComponent().getClassName());

        ToDoListActivity list = Robolectric.buildActivity(ToDoListActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = list.findViewById(R.id.todo_list_view);
        layOut(rows);
        List<String> shown = new ArrayList<>();
        texts(rows, shown);
        assertTrue(shown.toString(), shown.contains("book the room"));
        assertTrue(shown.toString(), shown.contains("send the minutes"));

        rowWith(rows, "old task").performClick();
        // No intent is queued after this tap, so the row for the to-do the member was taken off
        // started nothing.
        assertNull(shadowOf(list).getNextStartedActivity());

        rowWith(rows, "send the minutes").performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(ToDoDetailActivity.class.getName(), detail.getComponent().getClassName());
        ToDoDetailActivity screen = Robolectric.buildActivity(ToDoDetailActivity.class, detail).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        List<String> detailTexts = new ArrayList<>();
        View detailList = screen.findViewById(R.id.todo_allocated_list);
        layOut(detailList);
        texts(detailList, detailTexts);
        assertTrue(detailTexts.toString(), detailTexts.contains("send the minutes"));
        // The content view is looked up inside the detail list and must be shown with the to-do's
        // text.
        TextView text = detailList.findViewById(R.id.todo_detail_content_edit);
        assertTrue(text.isShown());
        assertEquals("send the minutes", text.getText().toString());

        // an edit is saved when the detail is left
        text.performClick();
        ((TextView) detailList.findViewById(R.id.todo_detail_editor)).setText("send the final minutes");
        ((TopBarView) screen.findViewById(R.id.todo_top_bar)).getButton(TopBarView.BUTTON_LEFT).performClick();
        // Idling lets the save made on leaving run; the whole table is then scanned for the new
        // text, since this to-do's storeid was not kept.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> saved = new ArrayList<>();
        for (Object o : EngineStore.get().list(ToDoService.TABLE_TODO)) {
            saved.add(new String(((WwTodo.TodoRecord) o).content, StandardCharsets.UTF_8));
        }
        assertTrue(saved.toString(), saved.contains("send the final minutes"));
    }

    @Test
    public void scrollingToTheEndAppendsTheNextPageToTheList() {
        // The store is cleared so the list holds exactly the to-dos put below.
        EngineStore.get().clear();
        TestAccounts.signIn(1001, 2001);
        // The bound is inclusive, giving 61 to-dos, task 0 to task 60.
        for (int i = 0; i <= 60; i++) {
            put("task " + i);
        }

        WwMainActivity main = Robolectric.buildActivity(WwMainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ConversationListFragment tab = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ConversationListFragment) {
                tab = (ConversationListFragment) f;
            }
        }
        tab.openCalendarTodo();
        ToDoListActivity list = Robolectric.buildActivity(ToDoListActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = list.findViewById(R.id.todo_list_view);
        layOut(rows);
        // Each pass scrolls far past the end, gives the looper 500 ms so the next page can be
        // loaded and appended, then lays the list out again so the new rows are attached for the
        // next scroll.
        for (int page = 0; page < 2; page++) {
            rows.scrollBy(0, 100000);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
            layOut(rows);
        }

        List<String> held = new ArrayList<>();
        // getToDoData is the list's loaded data; 61 entries mean every page arrived, and task 60
        // first with task 0 last means the to-do put last leads.
        for (WwTodo.TodoRecord r : list.getToDoData()) {
            held.add(new String(r.content, StandardCharsets.UTF_8));
        }
        assertEquals(held.toString(), 61, held.size());
        assertEquals("task 60", held.get(0));
        assertEquals("task 0", held.get(60));
    }

    @Test
    public void theFinishedToDosArePagedOnceTheUnfinishedOnesRunOut() {
        EngineStore.get().clear();
        TestAccounts.signIn(1001, 2001);
        WwTodo.TodoRecord done = EngineStore.get().find(ToDoService.TABLE_TODO, put("old task"));
        done.todoStatus = 1;
        for (int i = 0; i <= 30; i++) {
            put("task " + i);
        }

        WwMainActivity main = Robolectric.buildActivity(WwMainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ConversationListFragment) {
                ((ConversationListFragment) f).openCalendarTodo();
            }
        }
        ToDoListActivity list = Robolectric.buildActivity(ToDoListActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = list.findViewById(R.id.todo_list_view);
        layOut(rows);
        // to the end: the second page, then the end of the unfinished list; then up a little and to the end again
        for (int dy : new int[]{100000, 100000, -100, 100000}) {
            rows.scrollBy(0, dy);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
            layOut(rows);
        }

        // 31 unfinished to-dos (task 0 to task 30) and exactly the one finished to-do are held.
        assertEquals(31, list.getToDoData().size());
        assertEquals(1, list.getToDoFinishedData().size());
        assertEquals("old task", new String(list.getToDoFinishedData().get(0).content, StandardCharsets.UTF_8));
    }

    @Test
    public void aToDoDeletedElsewhereLeavesTheList() {
        EngineStore.get().clear();
        TestAccounts.signIn(1001, 2001);
        put("book the room");
        long gone = put("send the minutes");

        WwMainActivity main = Robolectric.buildActivity(WwMainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ConversationListFragment) {
                ((ConversationListFragment) f).openCalendarTodo();
            }
        }
        ToDoListActivity list = Robolectric.buildActivity(ToDoListActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Both stored to-dos are loaded before the push arrives.
        assertEquals(2, list.getToDoData().size());

        // another device deletes it: the push carries the deleted bit alone
        WwTodo.TodoRecord deleted = new WwTodo.TodoRecord();
        // The pushed record carries no content, so the list can only match the entry it removes by
        // storeid.
        deleted.storeid = gone;
        deleted.todoStatus = 4;
        ToDoService.getInstance().OperateTodo(8, deleted, null);
        shadowOf(Looper.getMainLooper()).idle();
        // Once the push is handled on the main looper, the list holds only the to-do that was not
        // deleted.
        assertEquals(1, list.getToDoData().size());
        assertEquals("book the room", new String(list.getToDoData().get(0).content, StandardCharsets.UTF_8));
    }

    @org.junit.After
    public void calendarOff() {
        // Removes the calendar app row the entrance test stores, so it is not left in the engine
        // store for the next test.
        EngineStore.get().remove(com.tencent.weworklocal.foundation.logic.OpenApiService.TABLE_APP, 10084L);
    }

    @Test
    public void messageTabShowsTheToDoEntranceAtTheStartWithItsCount() {
        TestAccounts.signIn(1001, 2001);
        // the corp's calendar app is on
        com.tencent.wework.foundation.model.pb.WwOpenapi.WSNewCorpAppDetail calendar = new com.tencent.wework.foundation.model.pb.WwOpenapi.WSNewCorpAppDetail();
        calendar.appId = 10084L;
        calendar.appOpen = true;
        // Stores the calendar's app row with appOpen set, which is what the entrance test relies
        // on to show the entrance.
        EngineStore.get().put(com.tencent.weworklocal.foundation.logic.OpenApiService.TABLE_APP, 10084L, calendar);
        put("book the room");
        put("send the minutes");

        WwMainActivity main = Robolectric.buildActivity(WwMainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ConversationListFragment tab = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ConversationListFragment) {
                tab = (ConversationListFragment) f;
            }
        }
        // The tips view and its to-do entrance are both visible, and the entrance text includes
        // the count of the two to-dos put above, in parentheses.
        assertEquals(View.VISIBLE, tab.loginTipsView.getVisibility());
        assertEquals(View.VISIBLE, tab.loginTipsView.todoEntrance.getVisibility());
        assertTrue(tab.loginTipsView.todoEntrance.getText().toString(), tab.loginTipsView.todoEntrance.getText().toString().contains("(2)"));

        tab.loginTipsView.todoEntrance.performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(ToDoListActivity.class.getName(), open.getComponent().getClassName());
    }
}
