/*
 * Robolectric tests of the main screen's message tab. Each test saves group conversations into the
 * engine, signs in, starts the main activity and idles the main looper so the ListView is filled
 * before it is read. The tests check which names appear, what a row click starts, that a
 * conversation saved while the tab is showing is added, and that a row shows its conversation's
 * latest message text.
 */
package com.tencent.wework.msg.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.wework.R;
import com.tencent.wework.foundation.model.pb.WwConversation;
import com.tencent.wework.launch.TestAccounts;
import com.tencent.wework.launch.WwMainActivity;
import com.tencent.wework.msg.model.ConversationItem;
import com.tencent.weworklocal.foundation.model.Conversation;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The main screen's message tab lists the engine's conversations, and a tap opens that conversation's chat. */
@RunWith(RobolectricTestRunner.class)
public class ConversationListFragmentTest {
    /**
     * Saves a group whose id, remote id and last message time all come from id, so a larger id
     * means a later last message: 8402 is later than 8401, and 8300 is earlier than both.
     */
    private static void save(long id, String name) {
        WwConversation.Conversation info = new WwConversation.Conversation();
        info.type = Conversation.TYPE_GROUP;
        info.id = id;
        info.remoteId = id;
        info.name = name;
        info.lastMessageTime = (int) id;
        Conversation.save(info);
    }

    /**
     * Adds a TextView's text, then recurses into the view if it is a group; output follows
     * depth-first child order.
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
    public void messageTabListsTheStoredConversationsAndOpensOne() {
        // Signs in with 500 as the first argument before anything is saved or shown.
        TestAccounts.signIn(500, 0);
        save(8401L, "Project Alpha");
        save(8402L, "Lunch");
        WwMainActivity activity = Robolectric.buildActivity(WwMainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();

        ListView list = activity.findViewById(R.id.conversation_list);
        List<String> shown = new ArrayList<>();
        texts(list, shown);
        assertTrue(shown.toString(), shown.contains("Project Alpha"));
        assertTrue(shown.toString(), shown.contains("Lunch"));

        // Using the header count as the position skips any header views to the first conversation
        // row; the test expects that row to be Lunch, id 8402, the later of the two.
        int first = list.getHeaderViewsCount();
        ConversationItem row = (ConversationItem) list.getAdapter().getItem(first);
        list.performItemClick(list.getChildAt(first), first, list.getAdapter().getItemId(first));
        // Robolectric records the started intent; it must target MessageListActivity and carry
        // 8402 as the conversation id, with -1 returned if the extra were missing.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(MessageListActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("Lunch", row.getName());
        assertEquals(8402L, started.getLongExtra(MessageListFragment.EXTRA_CONVERSATION_ID, -1L));
    }

    @Test
    public void aConversationStoredWhileTheTabShowsComesIntoTheList() {
        TestAccounts.signIn(500, 0);
        save(8401L, "Project Alpha");
        WwMainActivity activity = Robolectric.buildActivity(WwMainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        ListView list = activity.findViewById(R.id.conversation_list);
        // The count includes any header rows, so only the rise by one is asserted.
        int before = list.getAdapter().getCount();

        // Saved while the tab is showing; idling lets the list's refresh run before it is counted.
        save(8300L, "Earlier");
        ShadowLooper.idleMainLooper();

        assertEquals(before + 1, list.getAdapter().getCount());
        List<String> names = new ArrayList<>();
        // Only ConversationItem entries give names; any other adapter items are skipped.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof ConversationItem) {
                names.add(((ConversationItem) list.getAdapter().getItem(i)).getName());
            }
        }
        assertTrue(names.toString(), names.contains("Earlier"));
    }

    @Test
    public void aRowShowsItsConversationsLastMessage() {
        TestAccounts.signIn(500, 0);
        save(8403L, "Standup");
        // Two local messages are added in order; the row must end with the later text and no row
        // may end with the earlier one.
        com.tencent.weworklocal.foundation.model.Message older = MessageListFragment.buildTextMessage("morning");
        com.tencent.weworklocal.foundation.model.Message last = MessageListFragment.buildTextMessage("see you at ten");
        com.tencent.weworklocal.foundation.logic.ConversationService.getService().addLocalMessage(Conversation.find(8403L), older);
        com.tencent.weworklocal.foundation.logic.ConversationService.getService().addLocalMessage(Conversation.find(8403L), last);
        WwMainActivity activity = Robolectric.buildActivity(WwMainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();

        ListView list = activity.findViewById(R.id.conversation_list);
        List<String> shown = new ArrayList<>();
        texts(list, shown);
        // endsWith allows the row text to carry something before the message text.
        assertTrue(shown.toString(), shown.stream().anyMatch(t -> t.endsWith("see you at ten")));
        assertFalse(shown.toString(), shown.stream().anyMatch(t -> t.endsWith("morning")));
    }
}
