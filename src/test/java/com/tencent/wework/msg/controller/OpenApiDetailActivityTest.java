/*
 * Opens a group's settings and checks what openAppDetail does for the group's app, given an app
 * detail record that storeApp writes before the screen opens. setUp stores the app as a user, as a
 * group member flagged isApp, and as its own conversation of the app type. The two tests differ
 * only in the stat that is written: with 0 the detail activity starts and its texts and message
 * switch are checked, and with 2 nothing starts.
 */
package com.tencent.wework.msg.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.tencent.wework.common.views.CommonItemView;
import com.tencent.wework.foundation.model.pb.WwConversation;
import com.tencent.wework.foundation.model.pb.WwOpenapi;
import com.tencent.wework.foundation.model.pb.WwUser;
import com.tencent.wework.launch.TestAccounts;
import com.tencent.weworklocal.foundation.logic.OpenApiService;
import com.tencent.weworklocal.foundation.model.Conversation;
import com.tencent.weworklocal.foundation.model.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.engine.EngineStore;
import unnamed.IdRes4;

/**
 * A group with an app: its settings' app row (GroupSettingActivity.openAppDetail) opens the app's detail page,
 * which shows the stored name and description; its message switch mutes the app's conversation in the store.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenApiDetailActivityTest {
    private static final long GROUP = 8601L;
    private static final long APP = 10100L;
    /**
     * The check after the switch reads the conversation table under APP, the app conversation's
     * remoteId, rather than under this id.
     */
    private static final long APP_CONVERSATION = 8602L;

    @Before
    public void setUp() {
        TestAccounts.signIn(1001, 2001);
        WwUser.User bot = new WwUser.User();
        bot.remoteId = APP;
        bot.name = "Leave Desk".getBytes();
        User.save(bot);

        WwConversation.Conversation group = new WwConversation.Conversation();
        group.type = Conversation.TYPE_GROUP;
        group.id = GROUP;
        group.remoteId = GROUP;
        group.name = "HR";
        group.ownerId = 1001L;
        group.extras = new WwConversation.Extras();
        WwConversation.ConvMember me = new WwConversation.ConvMember();
        me.userRemoteId = 1001L;
        WwConversation.ConvMember app = new WwConversation.ConvMember();
        app.userRemoteId = APP;
        // Only the isApp flag sets this member apart from the owner.
        app.isApp = true;
        group.members = new WwConversation.ConvMember[]{me, app};
        Conversation.save(group);

        WwConversation.Conversation appChat = new WwConversation.Conversation();
        appChat.type = Conversation.TYPE_APP;
        appChat.id = APP_CONVERSATION;
        appChat.remoteId = APP;
        appChat.name = "Leave Desk";
        Conversation.save(appChat);
    }

    /**
     * Writes the app's detail under its app id; its name and description are the strings the
     * detail page is checked for, and each test calls this before opening the settings.
     */
    private static void storeApp(int stat) {
        WwOpenapi.WSNewCorpAppDetail detail = new WwOpenapi.WSNewCorpAppDetail();
        detail.appId = APP;
        detail.name = "Leave Desk".getBytes();
        detail.desc = "Requests and approves leave".getBytes();
        detail.stat = stat;
        EngineStore.get().put(OpenApiService.TABLE_APP, APP, detail);
    }

    /**
     * Idles so the settings screen is filled, then calls openAppDetail directly rather than
     * tapping the row; the returned activity's shadow holds whatever it started.
     */
    private static GroupSettingActivity openGroupSettingsAndApp() {
        Intent intent = GroupSettingActivity.obtainIntent(RuntimeEnvironment.getApplication(), GROUP);
        GroupSettingActivity settings = Robolectric.buildActivity(GroupSettingActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        settings.openAppDetail();
        return settings;
    }

    @Test
    public void appRowOpensTheDetailAndItsMessageSwitchMutesTheAppChat() {
        storeApp(0);
        Intent started = shadowOf(openGroupSettingsAndApp()).getNextStartedActivity();
        assertEquals(OpenApiDetailActivity.class.getName(), started.getComponent().getClassName());

        OpenApiDetailActivity detail = Robolectric.buildActivity(OpenApiDetailActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The whole screen text doubles as the failure message, so a failed check shows what was
        // displayed.
        String shown = texts(detail.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Leave Desk"));
        assertTrue(shown, shown.contains("Requests and approves leave"));

        // The id names the switch row, which is a container, so its CheckBox is searched for
        // inside it.
        CheckBox messageSwitch = checkBoxOf(detail.findViewById(IdRes4.message_switch_item));
        // The box starts checked, and one click must both set isShield on the stored app
        // conversation and clear the box.
        assertTrue(messageSwitch.isChecked());
        messageSwitch.performClick();
        WwConversation.Conversation stored = EngineStore.get().find(Conversation.TABLE, APP);
        assertTrue(stored.isShield);
        assertFalse(messageSwitch.isChecked());
    }

    @Test
    public void suspendedAppOpensNoDetail() {
        // With stat 2 in place of 0, openAppDetail records no started activity.
        storeApp(2);
        assertNull(shadowOf(openGroupSettingsAndApp()).getNextStartedActivity());
    }

    /**
     * Depth-first search for the first CheckBox at or under view, visible or not, or null when
     * there is none.
     */
    private static CheckBox checkBoxOf(View view) {
        if (view instanceof CheckBox) {
            return (CheckBox) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                CheckBox found = checkBoxOf(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Concatenates in pre-order the text of each TextView at or under view, including hidden ones
     * and subclasses such as buttons, each followed by a newline so that texts of neighbouring
     * views do not run together into a false substring match.
     */
    private static String texts(View view) {
        StringBuilder all = new StringBuilder();
        if (view instanceof TextView) {
            all.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }
}
