/*
 * Saves one user to the store, builds twelve meeting members around it, sorts them with
 * SORT_BY_NAME and binds them to a MeetingMemberLayout twice, first all of them and then three.
 * The checks cover the row cap, the order and names shown, and that a shorter bind hides rows
 * instead of removing them.
 */
package com.tencent.wework.multitalk.view.meeting;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.foundation.model.pb.WwPvmerge;
import com.tencent.wework.foundation.model.pb.WwUser;
import com.tencent.wework.launch.TestAccounts;
import com.tencent.weworklocal.foundation.model.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.ContactItem3;
import unnamed.ViewTags;

@RunWith(RobolectricTestRunner.class)
public class MeetingMemberLayoutTest {
    /**
     * Each member's avatar address is built from its vid, so every fake member gets a distinct
     * one.
     */
    private static ContactItem3 member(long vid, long corpId, String corpName, String name) {
        WwPvmerge.PVMergeMember m = new WwPvmerge.PVMergeMember();
        m.vid = vid;
        m.corpid = corpId;
        m.corpname = corpName;
        m.username = name;
        m.headurl = "http://avatar/" + vid;
        return new ContactItem3(m);
    }

    private static String nameAt(MeetingMemberLayout layout, int i) {
        return ((TextView) layout.getChildAt(i).findViewById(ViewTags.member_name)).getText().toString();
    }

    @Test
    public void membersShowSortedWithTheirCorpAndAtMostTen() {
        TestAccounts.signIn(1001, 2001);
        WwUser.User stored = new WwUser.User();
        stored.remoteId = 31L;
        stored.corpid = 2001L;
        stored.name = "Zhao".getBytes(StandardCharsets.UTF_8);
        // The stored name Zhao differs from the member entry's z-old, so the last name check shows
        // which one getDisplayName uses.
        User.save(stored);

        List<ContactItem3> members = new ArrayList<>();
        members.add(member(31L, 2001L, "", "z-old"));
        ContactItem3 guest = member(32L, 5005L, "Acme", "Bai");
        // Marked as the header item, which the sort puts ahead of the others.
        guest.headerItem = true;
        members.add(guest);
        members.add(member(33L, 2001L, "", "Chen"));
        for (int i = 0; i < 9; i++) {
            members.add(member(40L + i, 2001L, "", "m" + i));
        }
        // the host's pick first, then by name
        Collections.sort(members, ContactItem3.SORT_BY_NAME);

        MeetingMemberLayout layout = new MeetingMemberLayout(WwUtil.appContext);
        layout.bindMembers(members);
        // Sorted order is Bai, Chen, m0 to m8, then member 31. With ten rows, m8 and member 31 get
        // none.
        assertEquals(10, layout.getChildCount());
        // another corp's member is named with its corp; a stored user by the engine's name
        assertEquals("Bai@Acme", nameAt(layout, 0));
        assertEquals("Chen", nameAt(layout, 1));
        assertEquals("m0", nameAt(layout, 2));
        assertEquals("Bai@Acme", guest.getFullName());
        assertEquals("Zhao", members.get(members.size() - 1).getDisplayName());

        // fewer members later: the extra rows are hidden, not removed
        layout.bindMembers(members.subList(0, 3));
        assertEquals(10, layout.getChildCount());
        // Rows 0 to 2 hold the three members, and rows 3 to 9 stay as GONE children.
        assertEquals(View.VISIBLE, layout.getChildAt(2).getVisibility());
        assertEquals(View.GONE, layout.getChildAt(3).getVisibility());
    }
}
