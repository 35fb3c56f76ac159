/*
 * Calls the static chat starters on MessageListActivity and the conversation engine's observer
 * registration directly. setUp signs in as 700 and saves users 701 and 702, so the starters have
 * real users to build chats from. Starters report through a boolean return and, for startByUser, a
 * callback taking a code and an id. An opened chat appears as the next activity started on the
 * application, and nextStarted() returning null shows that nothing opened.
 */
package com.tencent.wework.msg.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.tencent.wework.foundation.model.pb.WwUser;
import com.tencent.wework.launch.TestAccounts;
import com.tencent.wework.msg.model.ConversationEngine;
import com.tencent.weworklocal.foundation.model.Conversation;
import com.tencent.weworklocal.foundation.model.User;
import com.tencent.weworklocal.foundation.observer.IConversationListObserver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import unnamed.ConversationManager;

/** The chat starters the message module's API hands on to: find or make the chat, answer, open it. */
@RunWith(RobolectricTestRunner.class)
public class MessageListStartersTest {
    @Before
    public void setUp() {
        TestAccounts.signIn(700, 0);
        for (long vid : new long[]{701, 702}) {
            WwUser.User u = new WwUser.User();
            u.remoteId = vid;
            User.save(u);
        }
    }

    private static Intent nextStarted() {
        // getNextStartedActivity removes the intent it returns, so each call sees only starts made
        // since the previous one.
        return shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void pickedUserOpensSingleChatAndAnswersItsId() {
        String[] answer = new String[1];
        int[] code = {-1};
        assertTrue(MessageListActivity.startByUser(User.find(701), (c, id) -> { code[0] = c; answer[0] = id; }, false, 0, true));
        // Creating a chat for the same single user is expected to return the chat startByUser
        // made, since its ids are compared with the answer and the started intent.
        Conversation conv = ConversationManager.get().createConversationNow(new User[]{User.find(701)}, "");
        // On success the callback gets code 0 and the remote id as text, while the started intent
        // carries the local id.
        assertEquals(0, code[0]);
        assertEquals(String.valueOf(conv.getInfo().remoteId), answer[0]);
        Intent started = nextStarted();
        assertEquals(conv.getInfo().id, started.getLongExtra(MessageListFragment.EXTRA_CONVERSATION_ID, 0));

        // the signed-in user alone is no chat: the answer says so and nothing opens
        assertFalse(MessageListActivity.startByUser(User.find(700), (c, id) -> { code[0] = c; answer[0] = id; }, false, 0, true));
        // With only the signed-in user, the callback gets code 1 and an empty id, startByUser
        // returns false and no activity starts.
        assertEquals(1, code[0]);
        assertEquals("", answer[0]);
        assertNull(nextStarted());
    }

    @Test
    public void filterRefusingTheGroupKeepsItClosed() {
        User[] users = {User.find(701), User.find(702)};
        // A filter that refuses every conversation makes launchByUsers return false and start
        // nothing. A filter that accepts only group conversations opens one, so two picked users
        // produce a group.
        assertFalse(MessageListActivity.launchByUsers(null, "Team", users, 0, conv -> false, 0));
        assertNull(nextStarted());
        assertTrue(MessageListActivity.launchByUsers(null, "Team", users, 0, conv -> conv.getInfo().type == Conversation.TYPE_GROUP, 0));
        assertTrue(nextStarted().getLongExtra(MessageListFragment.EXTRA_CONVERSATION_ID, 0) != 0);
    }

    @Test
    public void listObserverHearsChangesUntilRemoved() {
        List<Long> heard = new ArrayList<>();
        // The observer appends every value it is called with to the list, so an empty list means
        // no notification arrived.
        IConversationListObserver observer = heard::add;
        ConversationEngine.getInstance().addConversationListObserver(observer);
        Conversation conv = ConversationManager.get().createConversationNow(new User[]{User.find(702)}, "");
        assertFalse(heard.isEmpty());
        // After removeObserver, creating a second chat must notify this observer nothing.
        ConversationEngine.getInstance().removeObserver(observer);
        heard.clear();
        ConversationManager.get().createConversationNow(new User[]{User.find(701), User.find(702)}, "Other");
        assertTrue(heard.isEmpty());
        assertTrue(conv.getInfo().remoteId != 0);
    }
}
