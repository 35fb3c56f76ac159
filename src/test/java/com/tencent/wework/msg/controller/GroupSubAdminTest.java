/*
 * Follows the owner's path from the message tab to adding a sub-admin, then checks the stored
 * result. Signed in as 1001, the test saves three named users and a group 5/8401 owned by 1001
 * with all three as members. It opens the group from WwMainActivity and presses the chat's top-bar
 * button. It then clicks through settings, the manager screen and the sub-admin screen, finding
 * rows by their visible text. In the CommonSelectActivity chooser it selects a row and confirms;
 * the group's stored subAdmins and the sub-admin screen must then both show 1003, Cy Park.
 * tearDown clears the EngineStore after each test.
 */
package com.tencent.wework.msg.controller;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.wework.R;
import com.tencent.wework.common.views.TopBarView;
import com.tencent.wework.contact.controller.CommonSelectActivity;
import com.tencent.wework.contact.controller.CommonSelectFragment;
import com.tencent.wework.contact.model.ContactItem;
import com.tencent.wework.foundation.model.pb.WwConversation;
import com.tencent.wework.foundation.model.pb.WwUser;
import com.tencent.wework.launch.TestAccounts;
import com.tencent.wework.launch.WwMainActivity;
import com.tencent.weworklocal.foundation.model.Conversation;
import com.tencent.weworklocal.foundation.model.User;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import stubs.engine.EngineStore;

/** The owner manages a group's sub-admins: group settings, the manager row, its sub-admins row, then the chooser. */
@RunWith(RobolectricTestRunner.class)
public class GroupSubAdminTest {
    @After
    public void tearDown() {
        EngineStore.get().clear();
    }

    /**
     * Saves a valid corp-2001 user whose name bytes become the text the screens show, which text()
     * later matches exactly.
     */
    private static void user(long vid, String name) {
        WwUser.User u = new WwUser.User();
        u.remoteId = vid;
        u.corpid = 2001;
        u.isValid = true;
        u.name = name.getBytes();
        User.save(u);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Activity start(Intent intent) {
        try {
            Activity activity = (Activity) Robolectric.buildActivity((Class) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
            ShadowLooper.idleMainLooper();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Returns the first TextView, depth first, whose text equals the given string exactly, or
     * null; the loop condition also ends the search at any view that is not a ViewGroup.
     */
    private static TextView text(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return (TextView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView found = text(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Same depth-first search as text(), but it returns the first TopBarView whose top-bar button
     * opens the settings.
     */
    private static TopBarView topBar(View v) {
        if (v instanceof TopBarView) {
            return (TopBarView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TopBarView found = topBar(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void theOwnerAddsAMemberAsSubAdminThroughTheChooser() {
        TestAccounts.signIn(1001, 2001);
        user(1001, "Alice");
        user(1002, "Bob Stone");
        user(1003, "Cy Park");
        WwConversation.Conversation info = new WwConversation.Conversation();
        info.type = Conversation.TYPE_GROUP;
        info.id = 5L;
        info.remoteId = 8401L;
        info.name = "Release crew";
        info.ownerId = 1001L;
        info.creatorId = 1001L;
        info.lastMessageTime = 100;
        info.extras = new WwConversation.Extras();
        info.flags = Conversation.FLAG_OUT_CONTACT; // what the engine's group-manager check reads
        info.members = new WwConversation.ConvMember[3];
        // Members are 1001, 1002 and 1003 in that order, so the chooser has exactly these three to
        // draw from.
        for (int i = 0; i < 3; i++) {
            info.members[i] = new WwConversation.ConvMember();
            info.members[i].userRemoteId = 1001L + i;
        }
        Conversation.save(info);
        WwMainActivity main = Robolectric.buildActivity(WwMainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        ListView list = main.findViewById(R.id.conversation_list);
        int first = list.getHeaderViewsCount();
        list.performItemClick(list.getChildAt(first), first, list.getAdapter().getItemId(first));
        Activity chat = start(shadowOf(main).getNextStartedActivity());
        topBar(chat.getWindow().getDecorView()).getButton(8).performClick();
        Activity settings = start(shadowOf(chat).getNextStartedActivity());

        settings.findViewById(R.id.Y5).performClick();
        // Each screen is built from the intent its predecessor recorded, since Robolectric records
        // started activities without launching them.
        Activity manager = start(shadowOf(settings).getNextStartedActivity());
        text(manager.getWindow().getDecorView(), "Sub-admins").performClick();
        Activity subAdmins = start(shadowOf(manager).getNextStartedActivity());
        assertEquals(GroupSubAdminSettingActivity.class, subAdmins.getClass());
        text(subAdmins.getWindow().getDecorView(), "Add sub-admins").performClick();

        CommonSelectActivity chooser = (CommonSelectActivity) start(shadowOf(subAdmins).getNextStartedActivity());
        CommonSelectFragment page = chooser.getRootFragment();
        List<ContactItem> rows = page.adapter.getDataList();
        // Three members give two chooser rows, and selecting the second row must store 1003 as the
        // only sub-admin.
        assertEquals(2, rows.size());
        page.adapter.setItemSelected(rows.get(1), true);
        // Confirms on the fragment directly; idling lets the change reach the store before it is
        // read back by remote id 8401.
        page.onConfirmButtonClicked();
        ShadowLooper.idleMainLooper();

        assertArrayEquals(new long[]{1003L}, Conversation.find(8401L).getInfo().subAdmins);
        // text returns null when no view shows the name, so this checks that the sub-admin screen,
        // which is still open, now lists Cy Park.
        assertTrue(text(subAdmins.getWindow().getDecorView(), "Cy Park") != null);
    }
}
