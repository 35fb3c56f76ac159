/*
 * Checks two parts of ContactListBaseAdapter under Robolectric, with rows made by the member
 * helper. The first test gives the adapter a department and two members, inflates both rows, and
 * reads their view holders to see which row shows the leader label. The second test calls the
 * static isSectionBoundary on pairs of fixed entries and a user row.
 */
package com.tencent.wework.contact.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.tencent.wework.contact.model.ContactItem;
import com.tencent.wework.foundation.model.pb.WwDepartment;
import com.tencent.wework.foundation.model.pb.WwUser;
import com.tencent.weworklocal.foundation.model.Department;
import com.tencent.weworklocal.foundation.model.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import unnamed.ContactItemViewHolder;

@RunWith(RobolectricTestRunner.class)
public class ContactListBaseAdapterTest {
    /**
     * Builds a row of kind 1 around a User with one department record (partyid leadsParty, attr
     * 1). In the first test, the row whose partyid equals the adapter's department id is the one
     * labelled "Leader".
     */
    private static ContactItem member(long vid, String name, long leadsParty) {
        WwUser.User u = new WwUser.User();
        u.remoteId = vid;
        u.name = name.getBytes(StandardCharsets.UTF_8);
        WwUser.UserDepartmentInfo d = new WwUser.UserDepartmentInfo();
        d.partyid = leadsParty;
        d.attr = 1;
        u.userDeptInfoList = new WwUser.UserDepartmentInfo[]{d};
        return new ContactItem(1, new User(u), false);
    }

    @Test
    public void aDepartmentListMarksItsLeader() {
        unnamed.SdkInjectorInitializer.INSTANCE.injectAll();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ContactListBaseAdapter adapter = new ContactListBaseAdapter(activity);
        WwDepartment.Department dept = new WwDepartment.Department();
        dept.remoteId = 30;
        // The department's remoteId of 30 matches Ann's partyid but not Bo's 31, so only position
        // 0 should carry the label.
        adapter.setDepartment(new Department(dept));
        adapter.updateDataListWithNotify(Arrays.asList(member(1, "Ann", 30), member(2, "Bo", 31)), false);

        // Passing null as convertView makes getView build fresh rows, and each row's tag holds the
        // ContactItemViewHolder read below.
        ListView parent = new ListView(activity);
        View lead = adapter.getView(0, null, parent);
        View other = adapter.getView(1, null, parent);
        ContactItemViewHolder h1 = (ContactItemViewHolder) lead.getTag();
        ContactItemViewHolder h2 = (ContactItemViewHolder) other.getTag();
        assertEquals("Ann", h1.nameView.getText().toString());
        assertEquals("Leader", h1.rightTextView.getText().toString());
        assertEquals(View.VISIBLE, h1.rightTextView.getVisibility());
        // The non-leader's right text is hidden (GONE), not merely left empty.
        assertEquals(View.GONE, h2.rightTextView.getVisibility());
    }

    @Test
    public void fixedEntriesBreakSectionsOnlyBeforeOtherRows() {
        ContactItem admin = new ContactItem(-1110, 4);
        admin.mType = 4;
        ContactItem workmates = new ContactItem(-200006, 4);
        workmates.mType = 4;
        ContactItem user = member(5, "Cy", 0);
        // Per these assertions, a boundary lies only between a fixed entry (mType 4) and a
        // following user row: fixed-to-fixed gives false, fixed-to-user gives true, user-to-fixed
        // gives false.
        assertFalse(ContactListBaseAdapter.isSectionBoundary(admin, workmates));
        assertTrue(ContactListBaseAdapter.isSectionBoundary(admin, user));
        assertFalse(ContactListBaseAdapter.isSectionBoundary(user, admin));
    }
}
