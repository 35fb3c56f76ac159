/*
 * Seeds three contacts into the user store and the EngineStore contact and add-time tables, and
 * marks 203 as a client. It then opens a CommonSelectActivity whose root fragment is cast to
 * NotMarkedOutContactSelectFragment. The tests compare the adapter's row ids: header rows have id
 * -1116, so the order of headers and contacts shows the grouping.
 */
package com.tencent.wework.contact.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.tencent.wework.contact.api.CommonSelectFragment_CommonSelectParams;
import com.tencent.wework.contact.model.ContactItem;
import com.tencent.wework.foundation.model.pb.WwUser;
import com.tencent.wework.launch.TestAccounts;
import com.tencent.weworklocal.foundation.logic.ContactService;
import com.tencent.weworklocal.foundation.model.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import stubs.engine.EngineStore;
import unnamed.ContactChooseService;

@RunWith(RobolectricTestRunner.class)
public class NotMarkedOutContactSelectFragmentTest {
    /**
     * Seconds in a day. Add times are stored in seconds, since now is derived from milliseconds
     * divided by 1000.
     */
    private static final long DAY = 86400L;

    @Before
    public void setUp() {
        TestAccounts.signIn(42, 1);
        long now = System.currentTimeMillis() / 1000;
        contact(201, "Ann Lee", now - DAY, false);
        contact(202, "Bo Chen", now - 20 * DAY, true);
        contact(203, "Cy Wu", now - DAY, false);
        // Entering 203 in the client table keeps it out of both expected lists, even though it was
        // added a day ago like 201.
        EngineStore.get().put(ContactService.TABLE_CLIENT, 203L, Boolean.TRUE);
    }

    /**
     * Saves a valid user in corp 9, sets ATTR_WECHAT when wechat is true, and records the vid in
     * the contact table and its add time in the add-time table.
     */
    private static void contact(long vid, String name, long addTime, boolean wechat) {
        WwUser.User u = new WwUser.User();
        u.remoteId = vid;
        u.corpid = 9;
        u.isValid = true;
        u.attr = wechat ? User.ATTR_WECHAT : 0;
        u.name = name.getBytes(StandardCharsets.UTF_8);
        User.save(u);
        EngineStore.get().put(ContactService.TABLE_CONTACT, vid, Boolean.TRUE);
        EngineStore.get().put(ContactService.TABLE_ADD_TIME, vid, addTime);
    }

    /**
     * Builds the activity from these params and idles the looper so the fragment's load finishes
     * before the rows are read.
     */
    private static NotMarkedOutContactSelectFragment open() {
        CommonSelectFragment_CommonSelectParams params = new CommonSelectFragment_CommonSelectParams();
        params.currentType = 4;
        params.markableMode = 1;
        params.loadAllContacts = true;
        Intent intent = ContactChooseService.get().obtainIntent(RuntimeEnvironment.getApplication(), params);
        CommonSelectActivity activity = Robolectric.buildActivity(CommonSelectActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return (NotMarkedOutContactSelectFragment) activity.getRootFragment();
    }

    private static List<Long> ids(CommonSelectFragment page) {
        List<Long> ids = new ArrayList<>();
        for (ContactItem row : page.adapter.getDataList()) ids.add(row.getItemId());
        return ids;
    }

    /** The job: the contacts not yet marked as clients, grouped by when they were added; a group folds on its head. */
    @Test
    public void listsUnmarkedContactsByAddedTimeAndFoldsAGroup() {
        NotMarkedOutContactSelectFragment page = open();
        List<ContactItem> rows = page.adapter.getDataList();
        // 201, added one day ago, falls under "Within 3 days". 202, added twenty days ago, falls
        // under "Within a month". Each group follows its own header row.
        assertEquals(List.of(-1116L, 201L, -1116L, 202L), ids(page));
        assertEquals("Within 3 days", String.valueOf(rows.get(0).getHeaderTitle()));
        assertEquals("Within a month", String.valueOf(rows.get(2).getHeaderTitle()));

        ListView list = page.listView;
        // Clicking the header at position 0 folds its group: the header stays but 201 disappears.
        // Clicking the rebuilt first row again restores 201.
        View first = page.adapter.getView(0, null, list);
        assertTrue(first.performClick());
        assertEquals(List.of(-1116L, -1116L, 202L), ids(page));
        page.adapter.getView(0, null, list).performClick();
        assertEquals(List.of(-1116L, 201L, -1116L, 202L), ids(page));
    }

    /** Sorting by type puts WeChat contacts before the others, without time groups. */
    @Test
    public void sortByTypeListsWechatContactsFirst() {
        NotMarkedOutContactSelectFragment page = open();
        // lastMode 2 selects sorting by type. The reload yields 202 (WeChat) before 201, with no
        // header rows between them.
        page.lastMode = 2;
        page.loadDataNoneSearchMode();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(202L, 201L), ids(page));
    }
}
