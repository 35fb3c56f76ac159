/*
 * Builds three conversations through ConversationManager, marks two of them collected through
 * ConversationEngine, and checks that GroupSavedListActivity lists only the collected group and
 * opens it when tapped. Signed in as 800, the test saves users 801 to 803, then creates two named
 * groups and a conversation with 803 alone. It collects the first group and the lone conversation.
 * The screen is opened through GroupSavedListActivity.obtainIntent from a throwaway activity, and
 * findList walks the view tree to find its ListView. The tap is checked against the intent the
 * application records as started next.
 */
package com.tencent.wework.msg.controller;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.wework.foundation.model.pb.WwUser;
import com.tencent.wework.launch.TestAccounts;
import com.tencent.wework.msg.model.ConversationEngine;
import com.tencent.weworklocal.foundation.model.Conversation;
import com.tencent.weworklocal.foundation.model.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.ConversationManager;

/** The saved-groups screen (the message API's obtainIntent_GroupSavedListActivity): only groups saved to contacts. */
@RunWith(RobolectricTestRunner.class)
public class GroupSavedListActivityTest {
    @Test
    public void listsOnlySavedGroupsAndOpensTheTappedOne() {
        TestAccounts.signIn(800, 0);
        for (long vid : new long[]{801, 802, 803}) {
            WwUser.User u = new WwUser.User();
            u.remoteId = vid;
            User.save(u);
        }
        // Only Saved team gets collected below; Other team stays unflagged and must be absent from
        // the list, so the count of 1 excludes both it and the flagged single chat.
        Conversation saved = ConversationManager.get().createConversationNow(new User[]{User.find(801), User.find(802)}, "Saved team");
        ConversationManager.get().createConversationNow(new User[]{User.find(802), User.find(803)}, "Other team");
        Conversation single = ConversationManager.get().createConversationNow(new User[]{User.find(803)}, "");
        ConversationEngine.getInstance().setConversationCollected(saved.getInfo().id, true, null);
        // a single chat is no group, even when flagged
        ConversationEngine.getInstance().setConversationCollected(single.getInfo().id, true, null);

        Intent intent = GroupSavedListActivity.obtainIntent(Robolectric.buildActivity(android.app.Activity.class).get());
        GroupSavedListActivity activity = Robolectric.buildActivity(GroupSavedListActivity.class, intent).setup().get();
        ListView list = findList(activity.getWindow().getDecorView());
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Saved team", list.getAdapter().getItem(0));

        // A null view and position 0 are enough to fire the item click; the started intent must
        // carry the collected group's local id under the message list's conversation-id extra.
        list.performItemClick(null, 0, 0);
        Intent started = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(saved.getInfo().id, started.getLongExtra(MessageListFragment.EXTRA_CONVERSATION_ID, 0));
    }

    /**
     * Depth-first search that returns the first ListView in child order, or null when the tree
     * holds none.
     */
    private static ListView findList(android.view.View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
