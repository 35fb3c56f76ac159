/*
 * Robolectric test of the member adapter's position arithmetic. It adds one header view and three
 * members given as bob, Alice, carol, then checks the item count, the letter-index lookup and a
 * drag move. The sort-key lookup gives an index among members only, while onItemMove and getItem
 * take adapter positions that count the header.
 */
package com.tencent.wework.msg.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;

import com.tencent.wework.contact.api.IContactItem;
import com.tencent.wework.contact.model.ContactItem;
import com.tencent.wework.foundation.model.pb.WwUser;
import com.tencent.wework.msg.api.ConversationID;
import com.tencent.weworklocal.foundation.model.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The member list finds a member by the letter index and moves dragged rows with the header rows counted in. */
@RunWith(RobolectricTestRunner.class)
public class ConversationMemberListAdapterTest {
    /**
     * Builds a contact item from a user that has only a remote id and a UTF-8 name.
     */
    private static IContactItem member(long vid, String name) {
        WwUser.User u = new WwUser.User();
        u.remoteId = vid;
        u.name = name.getBytes(StandardCharsets.UTF_8);
        return new ContactItem(1, new User(u), false);
    }

    @Test
    public void letterIndexAndDragSkipTheHeaders() {
        ConversationMemberListAdapter adapter = new ConversationMemberListAdapter(RuntimeEnvironment.getApplication(), 1);
        adapter.addHeaderView(new View(RuntimeEnvironment.getApplication()));
        IContactItem bob = member(21, "bob");
        IContactItem alice = member(22, "Alice");
        IContactItem carol = member(23, "carol");
        List<IContactItem> items = new ArrayList<>(Arrays.asList(bob, alice, carol));
        adapter.setItems(items, new ConversationID(8601L));

        // One header plus three members gives 4.
        assertEquals(4, adapter.getItemCount());
        // 1 is Alice's index among the members in the given order bob, Alice, carol; a letter with
        // no member gives -1.
        assertEquals("alice's row among the members", 1, adapter.indexOfSortKey("a"));
        assertEquals(-1, adapter.indexOfSortKey("z"));

        // Positions 1 and 3 count the header at 0, so they are members 0 and 2: bob moves from
        // first to last, giving Alice, carol, bob, and getItem(2) then yields member 1, carol.
        adapter.onItemMove(1, 3);
        assertEquals(Arrays.asList(alice, carol, bob), adapter.getItems());
        assertSame(carol, adapter.getItem(2));
    }
}
