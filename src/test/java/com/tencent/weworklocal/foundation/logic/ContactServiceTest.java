/*
 * Checks ContactService's add and blacklist operations on user 300 and how they change the
 * both-way friend state read back through callbacks. The calls are queued first, and the main
 * looper is idled once before the asserts.
 */
package com.tencent.weworklocal.foundation.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tencent.wework.foundation.model.pb.WwUser;
import com.tencent.weworklocal.foundation.model.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.engine.EngineStore;

@RunWith(RobolectricTestRunner.class)
public class ContactServiceTest {
    private User peer;

    @Before
    public void setUp() {
        EngineStore.get().clear();
        WwUser.User u = new WwUser.User();
        u.remoteId = 300;
        // The peer carries only remote id 300, which every check below uses.
        peer = new User(u);
    }

    @Test
    public void addedContactIsAFriendUntilBlackListed() {
        final int[] code = {-1};
        ContactService.getService().OperateContact(ContactService.OPERATE_ADD, "", peer, (c, m) -> code[0] = c);
        final int[] state = {-1, -1};
        // Asked after the add but before the blacklist, this reads FRIEND_BOTH_WAY; the same
        // question after the blacklist reads FRIEND_NONE.
        ContactService.getService().IsBothWayFriend(300, (c, id, s) -> state[0] = s);
        ContactService.getService().OperateContact(ContactService.OPERATE_BLACKLIST_ADD, "", peer, null);
        ContactService.getService().IsBothWayFriend(300, (c, id, s) -> state[1] = s);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, code[0]);
        assertTrue(ContactService.getService().IsContactAdded(300));
        assertEquals(ContactService.FRIEND_BOTH_WAY, state[0]);
        assertEquals(ContactService.FRIEND_NONE, state[1]);
        assertTrue(ContactService.getService().IsBlackListContactAdded(300));
    }

    @Test
    public void unknownOperationIsRefused() {
        final int[] code = {-1};
        // 99 is not a known operation, so the callback gets ERROR_NOT_FOUND and no contact is
        // added.
        ContactService.getService().OperateContact(99, "", peer, (c, m) -> code[0] = c);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ContactService.ERROR_NOT_FOUND, code[0]);
        assertFalse(ContactService.getService().IsContactAdded(300));
    }
}
