/*
 * Drives the main activity's first tab into the member picker and back, against a store that is
 * seeded before each test with one department and two members in it. The first test empties the
 * conversation table and checks that tapping the start-chat button starts the picker. The second
 * test opens the picker from the top bar's popup, picks the second row and confirms. It then hands
 * the picker's result back to the main activity and checks that the chat it opens holds the picked
 * member and shows that member's name.
 */
package com.tencent.wework.msg.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.wework.contact.controller.CommonSelectActivity;
import com.tencent.wework.contact.controller.CommonSelectFragment;
import com.tencent.wework.contact.model.ContactItem;
import com.tencent.wework.foundation.model.pb.WwDepartment;
import com.tencent.wework.foundation.model.pb.WwUser;
import com.tencent.wework.launch.TestAccounts;
import com.tencent.wework.launch.WwMainActivity;
import com.tencent.weworklocal.foundation.model.Department;
import com.tencent.weworklocal.foundation.model.User;

import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.engine.EngineStore;
import unnamed.ContactChooseService;

/** Starting a chat from the Messages tab: the member picker lists the colleagues, picks them and answers the tab. */
@RunWith(RobolectricTestRunner.class)
public class NewChatPickerTest {
    /**
     * Every test starts from the same account, department 7 and members 101 and 102, and the
     * second test counts exactly these two rows.
     */
    @Before
    public void setUp() {
        TestAccounts.signIn(42, 1);
        WwDepartment.Department d = new WwDepartment.Department();
        d.remoteId = 7;
        d.name = "Sales";
        // The department is keyed by 7, the value that each member's department entry carries as
        // partyid.
        EngineStore.get().put(Department.TABLE, 7L, d);
        member(101, "Ann Lee");
        member(102, "Bo Chen");
    }

    /**
     * Saves a valid user of corp 1 whose only department entry is partyid 7, with the name held as
     * UTF-8 bytes; the second test later finds the name of member 102, Bo Chen, shown as text.
     */
    private static void member(long vid, String name) {
        WwUser.User u = new WwUser.User();
        u.remoteId = vid;
        u.corpid = 1;
        u.isValid = true;
        u.name = name.getBytes(StandardCharsets.UTF_8);
        WwUser.UserDepartmentInfo info = new WwUser.UserDepartmentInfo();
        info.partyid = 7;
        u.userDeptInfoList = new WwUser.UserDepartmentInfo[]{info};
        User.save(u);
    }

    /**
     * Depth-first search for the first shown TextView whose text equals text exactly, or null if
     * there is none; hidden matches are skipped, so a label that is laid out but not visible does
     * not count.
     */
    private static View withText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) {
            return v;
        }
        // The instanceof check in the loop condition ends the loop at once for a leaf view instead
        // of failing the cast.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Builds the main activity through create, start and resume, then runs the tasks queued on the
     * main looper so that views filled later are in place; the tests take the tab it shows first
     * to be the conversation list.
     */
    private static WwMainActivity messagesTab() {
        WwMainActivity main = Robolectric.buildActivity(WwMainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    @Test
    public void emptyMessagesTabStartChatOpensTheMemberPicker() {
        // Removes each stored conversation so the tab has nothing to list, which is when the
        // start-chat button is looked for.
        for (long id : EngineStore.get().ids(com.tencent.weworklocal.foundation.model.Conversation.TABLE)) {
            EngineStore.get().remove(com.tencent.weworklocal.foundation.model.Conversation.TABLE, id);
        }
        WwMainActivity main = messagesTab();
        View button = withText(main.getWindow().getDecorView(), "Start a chat");
        assertNotNull(button);
        button.performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(CommonSelectActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void dropDownNewChatListsPicksAndOpensTheChatWithThePickedColleague() {
        WwMainActivity main = messagesTab();
        ConversationListFragment tab = (ConversationListFragment) main.getCurFragment();
        // Top-bar button 8 opens the popup window whose list is read on the next line.
        tab.getTopBar().getButton(8).performClick();
        android.widget.ListView menu = (android.widget.ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        menu.performItemClick(menu.getChildAt(0), 0, 0);
        // The picker is started for a result, so its request intent is used both to build the
        // picker and to route the picker's answer back below.
        Intent asked = shadowOf(main).getNextStartedActivityForResult().intent;
        CommonSelectActivity picker = Robolectric.buildActivity(CommonSelectActivity.class, asked).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        CommonSelectFragment page = picker.getRootFragment();
        List<ContactItem> rows = page.adapter.getDataList();
        assertEquals(2, rows.size());
        // The positions that onItemClick receives count the list's header views, so header count
        // plus 1 is the adapter's second row, which the result below shows is member 102.
        page.onItemClick(page.listView, null, page.listView.getHeaderViewsCount() + 1, page.adapter.getItemId(1));
        assertEquals(1, picker.getSelectedItems().size());
        page.topBar.getButton(8).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(102L, ContactChooseService.get().getSelectedResultFromIntent(shadowOf(picker).getResultIntent())[0].getItemId());
        // Delivers the picker's answer to the main activity under the same request intent; idling
        // then lets the activity act on it, and the chat it starts is read from the application's
        // record, not the activity's.
        shadowOf(main).receiveResult(asked, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MessageListActivity.class.getName(), chat.getComponent().getClassName());
        // A missing conversation-id extra reads as 0; the picked member is expected last in the
        // found conversation's member list.
        com.tencent.wework.foundation.model.pb.WwConversation.Conversation made = com.tencent.weworklocal.foundation.model.Conversation
                .find(chat.getLongExtra(MessageListFragment.EXTRA_CONVERSATION_ID, 0L)).getInfo();
        assertEquals(102L, made.members[made.members.length - 1].userRemoteId);

        // The new chat is named after the colleague: in its title and in its row of the list.
        MessageListActivity opened = Robolectric.buildActivity(MessageListActivity.class, chat).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(withText(opened.getWindow().getDecorView(), "Bo Chen"));
        assertNotNull(withText(main.getWindow().getDecorView(), "Bo Chen"));
    }
}
