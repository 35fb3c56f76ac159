/*
 * Checks the contact card screen and the choice of which detail activity an intent targets. setUp
 * signs in as user 42 in corp 1, and member saves a user and returns the record read back by vid.
 * Whether the card treats a member as a colleague or as someone outside depends on the corp id it
 * is given: corp 2 shows an add-contact button, while corp 1 shows a button that opens a chat. The
 * two tests that start the card use footer button 256 for these two actions.
 */
package com.tencent.wework.contact.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.tencent.wework.contact.views.ContactDetailListFooterView;
import com.tencent.wework.contact.views.ContactProfileCardView;
import com.tencent.wework.foundation.model.pb.WwUser;
import com.tencent.wework.friends.controller.FriendAddVerifyActivity;
import com.tencent.wework.launch.TestAccounts;
import com.tencent.weworklocal.foundation.model.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

import unnamed.ViewIds6;

@RunWith(RobolectricTestRunner.class)
public class ContactDetailActivityTest {
    @Before
    public void setUp() {
        TestAccounts.signIn(42, 1);
    }

    /**
     * Every member gets the same mobile; only the vid, corp and name vary.
     */
    private static User member(long vid, long corpId, String name) {
        WwUser.User u = new WwUser.User();
        u.remoteId = vid;
        u.corpid = corpId;
        u.isValid = true;
        u.name = name.getBytes(StandardCharsets.UTF_8);
        u.mobile = "13900000009";
        User.save(u);
        // The user is returned as read back by find, not as the proto built here.
        return User.find(vid);
    }

    @Test
    public void showsAnExternalMemberAndStartsTheAddFlow() {
        Application app = RuntimeEnvironment.getApplication();
        // buildIntent's offline check needs the launch module (ILaunch), not in the build yet; the
        // view-model entry builds the same intent.
        Intent intent = com.tencent.wework.contact.controller.contactDetail.viewModel.ContactDetailBaseViewModel
                .obtainIntent(app, member(201, 2, "Kim Park"), null);
        assertNotNull(intent);
        ContactDetailActivity activity = Robolectric.buildActivity(ContactDetailActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ContactProfileCardView card = activity.findViewById(ViewIds6.briefCard);
        assertEquals("Kim Park", card.getName());
        ContactDetailListFooterView footer = activity.findViewById(ViewIds6.footer);
        // A member of corp 2 is outside the signed-in corp 1, so button 256 is the add-contact
        // action.
        assertEquals(View.VISIBLE, footer.getButton(256).getVisibility());
        assertEquals(app.getString(unnamed.StringIds2.addContact), footer.getButton(256).getText().toString());

        footer.getButton(256).performClick();
        // The click starts the next screen at once, so no looper idle is needed before reading it.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FriendAddVerifyActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void routesUsersToTheirDetailScreen() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent();
        // User 42 in corp 1 is the signed-in account, which stays on ContactDetailActivity.
        ContactDetailActivity.modifyIntentClass(app, intent, member(42, 1, "Me"), null);
        assertEquals(ContactDetailActivity.class.getName(), intent.getComponent().getClassName());

        // The same intent is reused; each call replaces its component. A User built from a blank
        // proto goes to the external contact screen.
        ContactDetailActivity.modifyIntentClass(app, intent, new User(new WwUser.User()), null);
        assertEquals(ExternalWechatContactDetailActivity.class.getName(), intent.getComponent().getClassName());

        User outer = member(301, 3, "Out Friend");
        // The OR sets the out-friend bit and keeps any other attribute bits.
        outer.getInfo().attr |= User.ATTR_OUT_FRIEND;
        com.tencent.wework.contact.api.ContactDetailActivity_Params params = new com.tencent.wework.contact.api.ContactDetailActivity_Params();
        params.fromGroupManagement = true;
        // Only this overload takes params; fromGroupManagement together with the out-friend bit
        // picks the group-app external screen.
        ContactDetailActivity.modifyIntentClass(app, intent, outer, null, params);
        assertEquals(GroupAppExternalContactDetailActivity.class.getName(), intent.getComponent().getClassName());
    }

    /** "Send message" on a colleague's card opens the chat with the colleague. */
    @Test
    public void sendMessageOnAColleaguesCardOpensTheChat() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = com.tencent.wework.contact.controller.contactDetail.viewModel.ContactDetailBaseViewModel
                .obtainIntent(app, member(202, 1, "Lee Ming"), null);
        ContactDetailActivity activity = Robolectric.buildActivity(ContactDetailActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ContactDetailListFooterView footer = activity.findViewById(ViewIds6.footer);

        footer.getButton(256).performClick();
        // The chat is started from the application context, so the next intent is read from the
        // application shadow, not the activity.
        shadowOf(Looper.getMainLooper()).idle();

        Intent chat = shadowOf(app).getNextStartedActivity();
        assertEquals(com.tencent.wework.msg.controller.MessageListActivity.class.getName(), chat.getComponent().getClassName());
        long id = chat.getLongExtra(com.tencent.wework.msg.controller.MessageListFragment.EXTRA_CONVERSATION_ID, 0L);
        com.tencent.wework.foundation.model.pb.WwConversation.Conversation chatInfo =
                com.tencent.weworklocal.foundation.model.Conversation.find(id).getInfo();
        // The conversation's last member entry must be the colleague the card showed, user 202.
        assertEquals(202L, chatInfo.members[chatInfo.members.length - 1].userRemoteId);
    }
}
