/*
 * Tests the contact picker and the main screen's contacts tab, both served by
 * CommonSelectFragment, against data in EngineStore. setUp signs in and stores department 7,
 * "Sales", with two members, 101 "Ann Lee" and 102 "Bo Chen". The tests read rows in that order,
 * so index 1 is Bo Chen. Picker tests get their intent from ContactChooseService, and tab tests
 * start WwMainActivity on TAB_CONTACT. A test that adds data either removes it in a finally block
 * or adds data that only it searches for.
 */
package com.tencent.wework.contact.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.tencent.wework.contact.api.CommonSelectFragment_CommonSelectParams;
import com.tencent.wework.contact.api.IContactItem;
import com.tencent.wework.contact.model.ContactItem;
import com.tencent.wework.foundation.model.pb.WwConversation;
import com.tencent.wework.foundation.model.pb.WwDepartment;
import com.tencent.wework.foundation.model.pb.WwUser;
import com.tencent.wework.launch.TestAccounts;
import com.tencent.weworklocal.foundation.model.Conversation;
import com.tencent.weworklocal.foundation.model.Department;
import com.tencent.weworklocal.foundation.model.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.nio.charset.StandardCharsets;
import java.util.List;

import stubs.engine.EngineStore;
import unnamed.ContactChooseService;

@RunWith(RobolectricTestRunner.class)
public class CommonSelectActivityTest {
    @Before
    public void setUp() {
        TestAccounts.signIn(42, 1);
        WwDepartment.Department d = new WwDepartment.Department();
        d.remoteId = 7;
        d.name = "Sales";
        EngineStore.get().put(Department.TABLE, 7L, d);
        member(101, "Ann Lee");
        member(102, "Bo Chen");
    }

    /**
     * Saves an active user in corp 1 and department 7 through User.save. The mobile is "13900000"
     * followed by the vid, so 101 gives "13900000101".
     */
    private static void member(long vid, String name) {
        WwUser.User u = new WwUser.User();
        u.remoteId = vid;
        u.corpid = 1;
        u.isValid = true;
        u.name = name.getBytes(StandardCharsets.UTF_8);
        u.mobile = "13900000" + vid;
        WwUser.UserDepartmentInfo info = new WwUser.UserDepartmentInfo();
        info.partyid = 7;
        // The single department entry ties the member to "Sales" (partyid 7), which is how the
        // department page finds its two rows.
        u.userDeptInfoList = new WwUser.UserDepartmentInfo[]{info};
        User.save(u);
    }

    /** The job: a screen asks for members, the picker shows the department, the pick comes back to the asker. */
    @Test
    public void returnsThePickedMembersToTheScreenThatAsked() {
        CommonSelectFragment_CommonSelectParams params = new CommonSelectFragment_CommonSelectParams();
        params.multiSelect = true;
        params.loadAllContacts = true;
        // The intent is built through the service, not by hand, so the params travel the way a
        // real caller passes them.
        Intent intent = ContactChooseService.get().obtainIntent(RuntimeEnvironment.getApplication(), params);
        ActivityController<CommonSelectActivity> controller = Robolectric.buildActivity(CommonSelectActivity.class, intent).setup();
        CommonSelectActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();

        // One top department: the root page opens it at once and lists its members.
        CommonSelectFragment page = activity.getRootFragment();
        // With only one top department, the root page has already opened it instead of listing
        // departments.
        assertEquals("Sales", page.currentDepartment.getName());
        List<ContactItem> rows = page.adapter.getDataList();
        assertEquals(2, rows.size());

        // Row 1 is "Bo Chen", which is why the single picked id checked below is 102.
        page.adapter.setItemSelected(rows.get(1), true);
        // Confirming sets the activity result read through the shadow below.
        page.onConfirmButtonClicked();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The picked items are decoded from the result intent by the same service that built the
        // request, so both sides stay in step.
        IContactItem[] picked = ContactChooseService.get().getSelectedResultFromIntent(shadowOf(activity).getResultIntent());
        assertNotNull(picked);
        assertEquals(1, picked.length);
        assertEquals(102L, picked[0].getItemId());
    }

    /** A picker that filters its rows (as the meeting booking's) still lists the department's members. */
    @Test
    public void aFilteringPickerListsTheMembers() {
        CommonSelectFragment_CommonSelectParams params = new CommonSelectFragment_CommonSelectParams();
        params.multiSelect = true;
        params.loadAllContacts = true;
        params.filterType = 128;
        Intent intent = ContactChooseService.get().obtainIntent(RuntimeEnvironment.getApplication(), params);
        CommonSelectActivity activity = Robolectric.buildActivity(CommonSelectActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The filter must still leave both members of "Sales" in the list.
        assertEquals(2, activity.getRootFragment().adapter.getDataList().size());
    }

    /** The main screen's contacts tab shows the directory through the same page. */
    @Test
    public void contactsTabListsTheDirectory() {
        Intent intent = new Intent().putExtra(com.tencent.wework.launch.WwMainActivity.EXTRA_TAB_INDEX,
                com.tencent.wework.launch.WwMainActivity.TAB_CONTACT);
        com.tencent.wework.launch.WwMainActivity main = Robolectric.buildActivity(com.tencent.wework.launch.WwMainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The cast assumes the tab's current fragment is the picker page.
        CommonSelectFragment tab = (CommonSelectFragment) main.getCurFragment();
        assertEquals("Sales", tab.currentDepartment.getName());
        assertEquals(2, tab.adapter.getDataList().size());
    }

    /** With two top departments the contacts tab lists both as rows to open; back from one (its button, the back key) returns to them. */
    @Test
    public void contactsTabListsTwoDepartments() {
        WwDepartment.Department d = new WwDepartment.Department();
        d.remoteId = 8;
        d.name = "Support";
        // Adding department 8 makes two top departments, so the tab lists departments rather than
        // opening one.
        EngineStore.get().put(Department.TABLE, 8L, d);
        try {
            Intent intent = new Intent().putExtra(com.tencent.wework.launch.WwMainActivity.EXTRA_TAB_INDEX,
                    com.tencent.wework.launch.WwMainActivity.TAB_CONTACT);
            com.tencent.wework.launch.WwMainActivity main = Robolectric.buildActivity(com.tencent.wework.launch.WwMainActivity.class, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            CommonSelectFragment tab = (CommonSelectFragment) main.getCurFragment();
            List<ContactItem> rows = tab.adapter.getDataList();
            assertEquals(2, rows.size());
            // Row 1 holds a department item whose mDepartment is "Support".
            assertEquals("Support", rows.get(1).mDepartment.getName());
            // Building row 1's view checks that a department row can be drawn, not just counted.
            assertNotNull(tab.adapter.getView(1, null, tab.listView));
            for (int back = 0; back < 2; back++) {
                // A ListView position counts header views, so adapter index 1 sits at headers + 1.
                tab.onItemClick(tab.listView, null, tab.listView.getHeaderViewsCount() + 1, tab.adapter.getItemId(1));
                shadowOf(Looper.getMainLooper()).idle();
                CommonSelectFragment support = (CommonSelectFragment) main.getCurFragment();
                assertEquals("Support", support.currentDepartment.getName());
                // The first round leaves through top-bar button 8 and the second through the back
                // key; both must return to the same tab fragment.
                if (back == 0) support.topBar.getButton(8).performClick(); else main.onBackPressed();
                shadowOf(Looper.getMainLooper()).idle();
                // Going back must not finish the main activity.
                assertFalse(main.isFinishing());
                assertEquals(tab, main.getCurFragment());
                assertEquals(2, tab.adapter.getDataList().size());
            }
        } finally {
            // Removing department 8 in finally keeps the single-department setup for other tests
            // even when an assertion fails.
            EngineStore.get().remove(Department.TABLE, 8L);
        }
    }

    /** A member tapped on the contacts tab opens the member's card. */
    @Test
    public void contactsTabOpensTheMembersCard() {
        Intent intent = new Intent().putExtra(com.tencent.wework.launch.WwMainActivity.EXTRA_TAB_INDEX,
                com.tencent.wework.launch.WwMainActivity.TAB_CONTACT);
        com.tencent.wework.launch.WwMainActivity main = Robolectric.buildActivity(com.tencent.wework.launch.WwMainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        CommonSelectFragment tab = (CommonSelectFragment) main.getCurFragment();
        // Adapter index 1 is "Bo Chen", so the card opened should be for user 102.
        int row = tab.listView.getHeaderViewsCount() + 1;
        tab.onItemClick(tab.listView, null, row, tab.adapter.getItemId(1));
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(ContactDetailActivity.class.getName(), started.getComponent().getClassName());
        // The member travels as a User parcelable under "extra_key_user_info".
        assertEquals(102L, ((User) started.getParcelableExtra("extra_key_user_info")).getRemoteId());

        // The card shows all its rows (mobile, department ...), not only the first.
        ContactDetailActivity card = Robolectric.buildActivity(ContactDetailActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        android.widget.ListView details = card.findViewById(unnamed.ViewIds6.detailList);
        assertTrue(details.getAdapter().getCount() > 1);
        // The child count must equal the adapter count, so every detail row was laid out, not just
        // the first.
        assertEquals(details.getAdapter().getCount(), details.getChildCount());
    }

    /** A search answered twice (the chats and members, then the members' second round) keeps the chats the first answer found. */
    @Test
    public void aSearchKeepsTheChatsOfItsFirstAnswer() {
        WwConversation.Conversation chat = new WwConversation.Conversation();
        chat.remoteId = 7301;
        chat.id = 7301;
        chat.type = Conversation.TYPE_GROUP;
        chat.name = "Chen team";
        // The group chat's name contains "Chen", so the same search term matches it and the member
        // "Bo Chen".
        EngineStore.get().put(Conversation.TABLE, 7301L, chat);
        CommonSelectFragment_CommonSelectParams params = new CommonSelectFragment_CommonSelectParams();
        params.multiSelect = true;
        params.loadAllContacts = true;
        params.selectType = 102;
        Intent intent = ContactChooseService.get().obtainIntent(RuntimeEnvironment.getApplication(), params);
        CommonSelectActivity activity = Robolectric.buildActivity(CommonSelectActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        CommonSelectFragment page = activity.getRootFragment();

        page.startSearch();
        searchBox(page.topBar).setText("Chen");
        // Advancing the clock by one second lets delayed search work and both answers run before
        // the rows are read.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        List<String> found = new java.util.ArrayList<>();
        for (ContactItem item : page.dataList) {
            found.add(String.valueOf(item.getDisplayText()));
        }
        assertTrue(found.toString(), found.contains("Bo Chen") && found.contains("Chen team"));
    }

    /**
     * Walks the view tree depth first and returns the first EditText it finds, or null. The loop
     * condition checks for a ViewGroup before each step, so a view that is neither an EditText nor
     * a ViewGroup returns null at once.
     */
    private static android.widget.EditText searchBox(android.view.View v) {
        if (v instanceof android.widget.EditText) return (android.widget.EditText) v;
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            android.widget.EditText box = searchBox(((android.view.ViewGroup) v).getChildAt(i));
            if (box != null) return box;
        }
        return null;
    }

    /** A tap picks a member while the picks fit the picker's limit; one over it is not made. */
    @Test
    public void aTapOverThePickersLimitPicksNobody() {
        CommonSelectFragment_CommonSelectParams params = new CommonSelectFragment_CommonSelectParams();
        params.multiSelect = true;
        params.loadAllContacts = true;
        params.maxSelectCount = 1;
        Intent intent = ContactChooseService.get().obtainIntent(RuntimeEnvironment.getApplication(), params);
        CommonSelectActivity activity = Robolectric.buildActivity(CommonSelectActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        CommonSelectFragment page = activity.getRootFragment();
        // The ListView position of adapter row 0, because header views come first.
        int first = page.listView.getHeaderViewsCount();

        page.onItemClick(page.listView, null, first, page.adapter.getItemId(0));
        // The second tap would make two picks against a limit of 1, so it must be refused.
        page.onItemClick(page.listView, null, first + 1, page.adapter.getItemId(1));

        assertEquals(1, activity.getSelectedItems().size());
        assertEquals(101L, activity.getSelectedItems().get(0).getItemId());
        // Idling runs any posted work so the toast is shown before its text is compared.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(page.getMaxSelectTip(), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
