package com.tencent.wework.msg.controller;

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
import com.tencent.wework.foundation.model.pb.WwConversation;
import com.tencent.wework.foundation.model.pb.WwUser;
import com.tencent.wework.launch.TestAccounts;
import com.tencent.wework.launch.WwMainActivity;
import com.tencent.wework.msg.groupnotification.RichGrpNotificationEditActivity;
import com.tencent.weworklocal.foundation.model.Conversation;
import com.tencent.weworklocal.foundation.model.User;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import stubs.engine.EngineStore;
import unnamed.IdRes4;

/**
 * A chat's "Settings", from the message tab: an external group gets its own settings screen with the group's name and
 * members' names; the notice row opens the rich notice editor, and (in the special edition) the robot row the guide.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupSettingsFromChatTest {
    @After
    public void tearDown() {
        System.clearProperty("wework.build.edition");
    }

    private static void user(long vid, String name) {
        WwUser.User u = new WwUser.User();
        u.remoteId = vid;
        u.corpid = 2001;
        u.isValid = true;
        u.name = name.getBytes();
        User.save(u);
    }

    /** Saves the group, opens it from the message tab and taps the chat's Settings. */
    private static Activity openSettings(long flags, boolean newNotice) {
        TestAccounts.signIn(1001, 2001);
        user(1001, "Alice");
        user(1002, "Bob Stone");
        WwConversation.Conversation info = new WwConversation.Conversation();
        info.type = Conversation.TYPE_GROUP;
        info.id = 5L;
        info.remoteId = 8401L;
        info.name = "Release crew";
        info.ownerId = 1001L;
        info.flags = flags;
        info.lastMessageTime = 100;
        info.extras = new WwConversation.Extras();
        info.extras.isUsedNewNotice = newNotice;
        WwConversation.ConvMember me = new WwConversation.ConvMember();
        me.userRemoteId = 1001L;
        WwConversation.ConvMember bob = new WwConversation.ConvMember();
        bob.userRemoteId = 1002L;
        info.members = new WwConversation.ConvMember[]{me, bob};
        Conversation.save(info);
        WwMainActivity main = Robolectric.buildActivity(WwMainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        ListView list = main.findViewById(R.id.conversation_list);
        int first = list.getHeaderViewsCount();
        list.performItemClick(list.getChildAt(first), first, list.getAdapter().getItemId(first));
        Activity chat = start(shadowOf(main).getNextStartedActivity());
        find(chat.getWindow().getDecorView(), TopBarView.class).getButton(8).performClick();
        return start(shadowOf(chat).getNextStartedActivity());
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

    private static <T> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String texts(View v) {
        StringBuilder all = new StringBuilder(v instanceof TextView ? ((TextView) v).getText() + "\n" : "");
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                all.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return all.toString();
    }

    @Test
    public void anExternalGroupShowsItsNameAndMembersAndItsRobotRowOpensTheGuide() {
        System.setProperty("wework.build.edition", "special");
        EngineStore.get().putSetting("corp.groupRobotOpen", "true");
        Activity settings = openSettings(Conversation.FLAG_EXTERNAL_GROUP, false);
        assertEquals(ExternalGroupSettingActivity.class, settings.getClass());
        String shown = texts(settings.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Release crew") && shown.contains("Bob Stone"));

        settings.findViewById(IdRes4.Ni).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(GroupRobotGuideActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(RobotGuideListFragment.class.getName(), next.getStringExtra(GroupRobotGuideActivity.KEY_FRAGMENT_CLASS));
    }

    @Test
    public void theNoticeRowOfAGroupUsingNewNoticesOpensTheRichEditor() {
        Activity settings = openSettings(0L, true);
        settings.findViewById(IdRes4.K6).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(RichGrpNotificationEditActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(5L, next.getLongExtra(RichGrpNotificationEditActivity.EXTRA_KEY_CONVERSATION, 0L));
    }
}
