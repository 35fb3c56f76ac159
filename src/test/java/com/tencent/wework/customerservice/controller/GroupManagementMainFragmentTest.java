/*
 * Robolectric tests of the customer group management page, opened through the customer service's
 * intent as account 42, with two rooms seeded before each test. The first test reads the total
 * count, the state list and the tool titles from the fragment, then clicks the group list entry.
 * The other two run tools by title through tool, which fires the matching action, builds whichever
 * activity it started and idles; then they search that page with texts and button. The admin test
 * marks 42 as corp creator and staff first, the staff test sets only a customer stat setting, and
 * the Welcome message tool opens a different page in each.
 */
package com.tencent.wework.customerservice.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.wecomponent.MK;
import com.tencent.wework.customerservice.api.ICustomerService;
import com.tencent.wework.R;
import com.tencent.wework.common.list.BaseContentActivity;
import com.tencent.wework.customerservice.deduplication.controller.GroupDeduplicationRecordListFragment;
import com.tencent.wework.customerservice.resignationInheritance.controller.ResignationInheritanceEntranceActivity;
import com.tencent.wework.foundation.model.pb.Corpinfo;
import com.tencent.wework.customerservice.model.EnterpriseCustomerManageEngine;
import com.tencent.wework.foundation.model.pb.WwCrmRoom;
import com.tencent.wework.foundation.model.pb.WwCustomer;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.model.pb.WwRichmessageBase;
import com.tencent.wework.launch.TestAccounts;
import com.tencent.weworklocal.foundation.logic.CrmRoomService;
import com.tencent.weworklocal.foundation.logic.CustomerServiceToolService;

import com.google.protobuf.nano.MessageNano;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.time.Duration;

import stubs.engine.EngineStore;
import unnamed.GroupStateAdapter;

/**
 * The customer group management page: the count of the corp's customer groups, the latest groups with their members,
 * the tools, and the entry to the group list.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupManagementMainFragmentTest {
    /**
     * Stores a room owned by 42 with the given member count and creation stamp; the stamps decide
     * the state list's order and the counts are summed by the statistics.
     */
    private static void room(long id, String name, int members, int created) {
        WwCrmRoom.ServiceRoomData room = new WwCrmRoom.ServiceRoomData();
        room.roomid = id;
        room.ownerVid = 42;
        room.memberCount = members;
        room.createts = created;
        room.roomname = name.getBytes(StandardCharsets.UTF_8);
        EngineStore.get().put(CrmRoomService.TABLE_ROOM, id, room);
    }

    /** A welcome message of that text, kept for the service group by the engine. */
    static void welcome(long groupId, String text) {
        // Text, then rich message, then welcome item, then list: each layer is serialized into the
        // bytes field of the next, the form the engine takes.
        WwRichmessage.TextMessage words = new WwRichmessage.TextMessage();
        words.content = text.getBytes(StandardCharsets.UTF_8);
        WwRichmessageBase.Message part = new WwRichmessageBase.Message();
        part.data = MessageNano.toByteArray(words);
        WwRichmessageBase.RichMessage rich = new WwRichmessageBase.RichMessage();
        rich.messages = new WwRichmessageBase.Message[]{part};
        WwCustomer.WelcomeMsgDataV2 item = new WwCustomer.WelcomeMsgDataV2();
        item.content = MessageNano.toByteArray(rich);
        WwCustomer.WelcomeMsgDataV2List list = new WwCustomer.WelcomeMsgDataV2List();
        list.items = new WwCustomer.WelcomeMsgDataV2[]{item};
        // The first argument is passed as 0 and the result code is ignored.
        EnterpriseCustomerManageEngine.addOrUpdateWelcomeMsgV2(0, groupId, list, code -> { });
    }

    /**
     * Runs before each test: a cleared store, account 42, and two rooms with 12 and 5 members
     * created at 100 and 200.
     */
    @Before
    public void seed() {
        EngineStore.get().clear();
        TestAccounts.signIn(42, 1);
        room(8201, "Alpha buyers", 12, 100);
        room(8202, "Beta resellers", 5, 200);
    }

    @Test
    public void thePageShowsTheGroupCountsAndItsEntryOpensTheGroupList() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GroupManagementMainActivity main = Robolectric.buildActivity(GroupManagementMainActivity.class,
                MK.service(ICustomerService.class).obtainIntent_GroupManagementMainActivity(host)).setup().get();
        // Lets 300 ms of fake time pass so the fragment's loads have landed before its views are
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        View root = main.fragment.getView();

        // Two rooms were seeded, so the total reads "2".
        assertEquals("2", ((TextView) root.findViewById(R.id.group_total_count_text)).getText().toString());
        GroupStateAdapter states = (GroupStateAdapter) ((RecyclerView) root.findViewById(R.id.group_state_list)).getAdapter();
        assertEquals(2, states.getItemCount());
        // the newest group first
        assertEquals("Beta resellers", states.getItem(0).getRoomName());
        // Beta resellers has createts 200 against 100 for Alpha buyers, and its trend carries its
        // 5 members.
        assertEquals(5, states.getItem(0).getTrend().memberCount);
        // With rooms present, the state layout must be shown.
        assertEquals(View.VISIBLE, root.findViewById(R.id.group_state_layout).getVisibility());
        java.util.List<String> tools = new java.util.ArrayList<>();
        for (int i = 0; i < main.fragment.toolsAdapter.getItemCount(); i++) {
            tools.add(main.fragment.toolsAdapter.getItem(i).title);
        }
        // The collected titles serve as the failure message, so a missing tool shows what was
        // listed instead.
        assertTrue(tools.toString(), tools.contains("Quick replies") && tools.contains("Chat tools") && tools.contains("Group statistics"));

        root.findViewById(R.id.group_list_layout).performClick();
        Intent list = shadowOf(main).getNextStartedActivity();
        // The started intent must carry the list fragment's class name under
        // BaseContentActivity.KEY_FRAGMENT_CLASS.
        assertEquals(EnterpriseAllCustomGrpConvListFragment.class.getName(), list.getStringExtra(BaseContentActivity.KEY_FRAGMENT_CLASS));
    }

    /** Runs the tool of that title and opens the page it starts. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Activity tool(GroupManagementMainActivity main, String title) throws ClassNotFoundException {
        // Runs the action of every tool whose title matches, not only the first; an unknown title
        // runs nothing, so getNextStartedActivity gives null and getComponent fails.
        for (int i = 0; i < main.fragment.toolsAdapter.getItemCount(); i++) {
            if (title.equals(main.fragment.toolsAdapter.getItem(i).title)) {
                main.fragment.toolsAdapter.getItem(i).action.run();
            }
        }
        Intent started = shadowOf(main).getNextStartedActivity();
        // The raw Class cast is needed because the class name comes from the intent at runtime,
        // while buildActivity wants a typed activity class.
        Activity page = (Activity) Robolectric.buildActivity((Class) Class.forName(started.getComponent().getClassName()), started).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return page;
    }

    /**
     * Depth-first text of a view tree, one line per TextView, used to look for words anywhere on a
     * page.
     */
    private static String texts(View v) {
        StringBuilder all = new StringBuilder(v instanceof TextView ? ((TextView) v).getText() + "\n" : "");
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                all.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return all.toString();
    }

    /**
     * Returns the first Button, in depth-first order, whose text equals the given text, or null
     * when there is none; callers click the result directly, so a missing button fails with a
     * NullPointerException.
     */
    private static View button(View v, String text) {
        // Button extends TextView, so the cast holds, and contentEquals compares the characters
        // whatever CharSequence type the text is.
        if (v instanceof android.widget.Button && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = button(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theAdminsToolsOpenTheStatisticsTheCodeTheHandoverTheDeduplicationTheMassMessageAndTheWelcomeMessages() throws Exception {
        // Marks account 42 as creator on the corp config and lists 42 under the staff setting
        // before the page opens.
        Corpinfo.CorpConfig corp = EngineStore.get().find("corp", 1L);
        corp.creatorVid = 42;
        EngineStore.get().putSetting(CustomerServiceToolService.KEY_STAFF, "42");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GroupManagementMainActivity main = Robolectric.buildActivity(GroupManagementMainActivity.class,
                MK.service(ICustomerService.class).obtainIntent_GroupManagementMainActivity(host)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        String statistics = texts(tool(main, "Group statistics").getWindow().getDecorView());
        // 17 members is the 12 of Alpha buyers plus the 5 of Beta resellers.
        assertTrue(statistics, statistics.contains("2 customer groups") && statistics.contains("17 members in all groups"));

        String code = texts(tool(main, "Join by QR code").getWindow().getDecorView());
        // The QR code tool lists both seeded rooms by name.
        assertTrue(code, code.contains("Alpha buyers") && code.contains("Beta resellers"));

        Activity guide = tool(main, "Resigned members' groups");
        // The resigned members' page is a guide; its View button must start the inheritance
        // entrance.
        button(guide.getWindow().getDecorView(), "View").performClick();
        assertEquals(ResignationInheritanceEntranceActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());

        assertTrue(texts(tool(main, "Duplicate members").getWindow().getDecorView()).contains("Duplicate members"));

        // Two clicks: the tool's page, then its own Mass message button, which must start the
        // personal group send page.
        Activity send = tool(main, "Mass message");
        button(send.getWindow().getDecorView(), "Mass message").performClick();
        Intent next = shadowOf(send).getNextStartedActivity();
        assertEquals(GroupManagementPersonalGroupSendMsgActivity.class.getName(), next.getComponent().getClassName());

        // Seeded just before the tool runs, for group 7001, which is not one of the two rooms.
        welcome(7001, "Hello and welcome to the group");
        Activity summary = tool(main, "Welcome message");
        // With the admin setup, the tool opens the summary page, which shows the seeded welcome
        // text.
        assertEquals(GroupWelcomeMsgSummaryActivity.class, summary.getClass());
        assertTrue(texts(summary.getWindow().getDecorView()).contains("Hello and welcome to the group"));
    }

    @Test
    public void aStaffMembersToolsListTheDeduplicationsRunAndTheWelcomeMessages() throws Exception {
        // Unlike the admin test, corp creator and staff are left unset; only this setting is
        // added.
        EngineStore.get().putSetting(CustomerServiceToolService.KEY_MY_CUSTOMER_STAT, "2");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GroupManagementMainActivity main = Robolectric.buildActivity(GroupManagementMainActivity.class,
                MK.service(ICustomerService.class).obtainIntent_GroupManagementMainActivity(host)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        Activity dedup = tool(main, "Duplicate members");
        assertTrue(texts(dedup.getWindow().getDecorView()).contains("Duplicate members"));
        // The dedup page's records button must start the record list fragment.
        button(dedup.getWindow().getDecorView(), "Deduplication records").performClick();
        assertEquals(GroupDeduplicationRecordListFragment.class.getName(),
                shadowOf(dedup).getNextStartedActivity().getStringExtra(BaseContentActivity.KEY_FRAGMENT_CLASS));

        welcome(7001, "Hello and welcome to the group");
        Activity welcome = tool(main, "Welcome message");
        // Without the admin setup, the same tool opens the set page instead of the summary, still
        // showing the text.
        assertEquals(EnterpriseGrpWelcomeMessageSetActivity.class, welcome.getClass());
        assertTrue(texts(welcome.getWindow().getDecorView()).contains("Hello and welcome to the group"));
    }
}
