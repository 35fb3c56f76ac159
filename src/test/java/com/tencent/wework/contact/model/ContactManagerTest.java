/*
 * Resets EngineStore, sets the account vid, and saves three users. Each test calls ContactManager
 * methods that report through callbacks, idles the main looper so those callbacks run, and then
 * checks what they received.
 */
package com.tencent.wework.contact.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tencent.wework.foundation.model.pb.WwUser;
import com.tencent.weworklocal.foundation.model.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import stubs.engine.EngineStore;

@RunWith(RobolectricTestRunner.class)
public class ContactManagerTest {
    @Before
    public void setUp() {
        // Clearing first means each test sees only the three users saved below.
        EngineStore.get().clear();
        EngineStore.get().putSetting("account.vid", "42");
        member(101, "Ann Lee", "13800000001");
        member(102, "Ann Wu", "13800000002");
        member(103, "Bo Chen", "13800000003");
    }

    private static void member(long vid, String name, String mobile) {
        WwUser.User u = new WwUser.User();
        u.remoteId = vid;
        u.name = name.getBytes(StandardCharsets.UTF_8);
        u.mobile = mobile;
        User.save(u);
    }

    @Test
    public void searchesTheDirectoryAndKeepsRemarks() {
        final List<Object[]> answers = new ArrayList<>();
        // "Ann" matches two names. The mobile search with true and 3 finds Bo Chen by number.
        // "Nobody" is answered with a nonzero code. The assertions read the answers by index, so
        // they rely on the callbacks arriving in call order.
        ContactManager.searchContact("Ann", false, 0, (code, msg, users) -> answers.add(new Object[] {code, users}));
        ContactManager.searchContact("13800000003", true, 3, (code, msg, users) -> answers.add(new Object[] {code, users}));
        ContactManager.searchContact("Nobody", false, 0, (code, msg, users) -> answers.add(new Object[] {code, users}));
        // The answers arrive only after queued main-looper work runs, so all three are present
        // only after this idle.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, answers.size());
        assertEquals(2, ((User[]) answers.get(0)[1]).length);
        assertEquals("Bo Chen", ((User[]) answers.get(1)[1])[0].getName());
        assertNotEquals(0, answers.get(2)[0]);

        final int[] result = {-1};
        // A result code of 0 comes with the remark being stored in the user's extras.remarks.
        ContactManager.updateRemark(User.find(103), "Team lead", false, code -> result[0] = code);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, result[0]);
        assertEquals("Team lead", User.find(103).getInfo().extras.remarks);
    }

    @Test
    public void describesWhereAContactCameFrom() {
        WwUser.AddFriendSourceInfo source = new WwUser.AddFriendSourceInfo();
        // sourceType 1 with applyMode 2 produces the mobile-search description. For the unknown
        // sourceType 99, the callback is still called, with an empty string.
        source.sourceType = 1;
        source.applyMode = 2;
        final String[] text = new String[1];
        ContactManager.getAddFriendSourceInfoValue(source, User.find(101), 3, s -> text[0] = s);
        assertEquals("The other party added by searching the mobile number", text[0]);
        source.sourceType = 99;
        ContactManager.getAddFriendSourceInfoValue(source, User.find(101), 3, s -> text[0] = s);
        assertEquals("", text[0]);
    }
}
