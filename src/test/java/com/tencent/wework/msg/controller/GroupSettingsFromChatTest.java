/*
 * Walks the real path from the main message tab into a group chat and on to its settings, then
 * follows one settings row per test to the next screen. openSettings signs in as 1001 and saves
 * users and a group with local id 5 and remote id 8401. It builds WwMainActivity, taps the first
 * conversation, starts the chat from the recorded intent, presses a top-bar button and starts the
 * settings activity that the press requested. Tests prepare settings, corp records or the welcome
 * message before calling it. tearDown clears the build-edition property, the static welcome
 * message and the EngineStore so nothing carries over to the next test.
 */
package com.tencent.wework.msg.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.wework.R;
import com.tencent.wework.common.views.TopBarView;
import com.tencent.wework.customerservice.controller.EnterpriseAutoReplyWWBActivity;
import com.tencent.wework.customerservice.controller.EnterpriseGrpWelcomeMessageSeleceConfirmActivity;
import com.tencent.wework.foundation.model.pb.Corpinfo;
import com.tencent.wework.foundation.model.pb.WwCustomer;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwOpenapi;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.model.pb.WwRichmessageBase;
import com.tencent.wework.foundation.model.pb.WwConversation;
import com.tencent.wework.foundation.model.pb.WwUser;
import com.tencent.wework.launch.TestAccounts;
import com.tencent.wework.launch.WwMainActivity;
import com.tencent.wework.msg.groupnotification.RichGrpNotificationEditActivity;
import com.tencent.weworklocal.foundation.logic.OpenApiService;
import com.tencent.weworklocal.foundation.model.Conversation;
import com.tencent.weworklocal.foundation.model.User;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import com.google.protobuf.nano.MessageNano;

import stubs.engine.EngineStore;
import unnamed.IdRes4;

/**
 * A chat's "Settings", from the message tab: an external group gets its own settings screen with the group's name and
 * members' names; the notice row opens the rich notice editor, and (in the special edition) the robot row the guide.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupSettingsFromChatTest {
    /** The group's welcome message, as the settings read it (none: null). */
    private static byte[] welcomeMessage;

    @After
    public void tearDown() {
        // welcomeMessage is static and openSettings copies it into every group it saves, so
        // without this reset a later test would inherit the previous test's welcome message.
        welcomeMessage = null;
        // The edition is a JVM-wide system property that several tests set to special; clearing it
        // keeps later tests from seeing it.
        System.clearProperty("wework.build.edition");
        EngineStore.get().clear();
    }

    /**
     * Saves a valid corp-2001 user whose name, stored as bytes, is the text the settings screen is
     * expected to show for that member.
     */
    private static void user(long vid, String name) {
        WwUser.User u = new WwUser.User();
        u.remoteId = vid;
        u.corpid = 2001;
        u.isValid = true;
        u.name = name.getBytes();
        User.save(u);
    }

    /** Saves the group, opens it from the message tab and taps the chat's Settings. */
    private static Activity openSettings(long flags, boolean newNotice, WwConversation.ConvMember... more) {
        TestAccounts.signIn(1001, 2001);
        user(1001, "Alice");
        user(1002, "Bob Stone");
        WwConversation.Conversation info = new WwConversation.Conversation();
        info.type = Conversation.TYPE_GROUP;
        info.id = 5L;
        info.remoteId = 8401L;
        info.name = "Release crew";
        info.ownerId = 1001L;
        info.creatorId = 1001L;
        info.flags = flags;
        info.lastMessageTime = 100;
        info.extras = new WwConversation.Extras();
        info.extras.isUsedNewNotice = newNotice;
        if (welcomeMessage != null) {
            info.extras.welcomeMessage = welcomeMessage;
        }
        WwConversation.ConvMember me = new WwConversation.ConvMember();
        me.userRemoteId = 1001L;
        WwConversation.ConvMember bob = new WwConversation.ConvMember();
        bob.userRemoteId = 1002L;
        // The member array holds the signed-in user, then Bob, then each extra member in order;
        // for example, one app member gives three entries with the app at index 2.
        info.members = new WwConversation.ConvMember[2 + more.length];
        info.members[0] = me;
        info.members[1] = bob;
        System.arraycopy(more, 0, info.members, 2, more.length);
        Conversation.save(info);
        WwMainActivity main = Robolectric.buildActivity(WwMainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        ListView list = main.findViewById(R.id.conversation_list);
        // The tap aims at the first row after any header views, and the test relies on that row
        // being group 5.
        int first = list.getHeaderViewsCount();
        list.performItemClick(list.getChildAt(first), first, list.getAdapter().getItemId(first));
        // Robolectric only records the intents an activity starts, so each one is built into a
        // live activity with start before the next step.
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

    /**
     * Depth-first search that returns the first view of the given type, or null if the tree has
     * none.
     */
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

    /**
     * Joins the text of this view and every TextView below it, one per line, depth first.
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

    @Test
    public void anExternalGroupShowsItsNameAndMembersAndItsRobotRowsOpenTheGuideAndTheAssistant() {
        // Sets the special edition, two corp settings and the per-group settings keyed by local id
        // 5, all before openSettings builds the screens.
        System.setProperty("wework.build.edition", "special");
        EngineStore.get().putSetting("corp.groupRobotOpen", "true");
        EngineStore.get().putSetting("corp.customerServerEnabled", "true");
        EngineStore.get().putSetting("crm.robot.5", "true");
        EngineStore.get().putSetting("group.robotAssistant.5", "true");
        // With both the external-group and the customer-room flags set, the chat's settings button
        // must lead to ExternalGroupSettingActivity.
        Activity settings = openSettings(Conversation.FLAG_EXTERNAL_GROUP | Conversation.FLAG_CRM_ROOM_WWA, false);
        assertEquals(ExternalGroupSettingActivity.class, settings.getClass());
        String shown = texts(settings.getWindow().getDecorView());
        // The joined text doubles as the failure message, so a failing check prints what the
        // screen did show.
        assertTrue(shown, shown.contains("Release crew") && shown.contains("Bob Stone"));

        settings.findViewById(IdRes4.Ni).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(GroupRobotGuideActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(RobotGuideListFragment.class.getName(), next.getStringExtra(GroupRobotGuideActivity.KEY_FRAGMENT_CLASS));

        // Here the click must start the robot assistant settings; the next test, which leaves
        // group.robotAssistant.5 unset, gets a for-result start of the auto-reply page from the
        // same click.
        settings.findViewById(IdRes4.j0).performClick();
        assertEquals(GroupRobotAssistantSettingActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theAutoReplyRowOpensTheGroupsAutoReplyWhichTurnsItOn() {
        System.setProperty("wework.build.edition", "special");
        EngineStore.get().putSetting("corp.groupRobotOpen", "true");
        EngineStore.get().putSetting("corp.customerServerEnabled", "true");
        EngineStore.get().putSetting("crm.robot.5", "true");
        Activity settings = openSettings(Conversation.FLAG_EXTERNAL_GROUP | Conversation.FLAG_CRM_ROOM_WWA, false);
        settings.findViewById(IdRes4.j0).performClick();

        // The page was started for a result, so its intent is taken from the for-result record and
        // built with start.
        Activity page = start(shadowOf(settings).getNextStartedActivityForResult().intent);
        assertEquals(EnterpriseAutoReplyWWBActivity.class, page.getClass());
        String shown = texts(page.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Release crew"));
        CheckBox on = find(page.getWindow().getDecorView(), CheckBox.class);
        assertFalse(on.isChecked());
        // Checking the box and idling must leave 2 as the auto-reply switch of the group found by
        // remote id 8401, and must set RESULT_OK on the page.
        on.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(2, Conversation.find(8401L).getAutoReplySwitchOpen());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
    }

    @Test
    public void theWelcomeRowOfACustomerGroupShowsItsWelcomeMessageToConfirm() {
        System.setProperty("wework.build.edition", "special");
        EngineStore.get().putSetting("crm.robot.5", "true");
        WwOpenapi.WSNewCorpAppDetail app = new WwOpenapi.WSNewCorpAppDetail();
        app.appId = 10088L;
        app.appOpen = true;
        EngineStore.get().put(OpenApiService.TABLE_APP, 10088L, app);
        // The welcome message is nested protobuf bytes built from the inside out: the text, a
        // rich-message part, the rich message, one V2 item, and finally the list wrapper
        // serialized into welcomeMessage.
        WwRichmessage.TextMessage text = new WwRichmessage.TextMessage();
        text.content = "Welcome to the crew".getBytes();
        WwRichmessageBase.Message part = new WwRichmessageBase.Message();
        part.data = MessageNano.toByteArray(text);
        WwRichmessageBase.RichMessage rich = new WwRichmessageBase.RichMessage();
        rich.messages = new WwRichmessageBase.Message[]{part};
        WwCustomer.WelcomeMsgDataV2 item = new WwCustomer.WelcomeMsgDataV2();
        item.content = MessageNano.toByteArray(rich);
        WwCustomer.WelcomMsgDataInfo welcome = new WwCustomer.WelcomMsgDataInfo();
        welcome.data = new WwCustomer.WelcomeMsgDataV2List();
        welcome.data.items = new WwCustomer.WelcomeMsgDataV2[]{item};
        welcomeMessage = MessageNano.toByteArray(welcome);
        // Corp record 2001 is read after this sign-in and 1001 is made its creator; openSettings
        // then signs in again with the same ids.
        TestAccounts.signIn(1001, 2001);
        Corpinfo.CorpConfig corp = EngineStore.get().find("corp", 2001L);
        corp.creatorVid = 1001;
        // This test sets the WWB customer-room flag where the earlier tests set WWA.
        Activity settings = openSettings(Conversation.FLAG_EXTERNAL_GROUP | Conversation.FLAG_CRM_ROOM_WWB, false);
        settings.findViewById(IdRes4.g7).performClick();

        Activity page = start(shadowOf(settings).getNextStartedActivity());
        assertEquals(EnterpriseGrpWelcomeMessageSeleceConfirmActivity.class, page.getClass());
        String shown = texts(page.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Welcome message") && shown.contains("Welcome to the crew"));
    }

    @Test
    public void theNoticeRowOfAGroupUsingNewNoticesOpensTheRichEditor() {
        // Flags of 0 give an ordinary group; the true argument sets isUsedNewNotice, and that
        // alone separates this test's rich editor from the plain editor in the next test.
        Activity settings = openSettings(0L, true);
        settings.findViewById(IdRes4.K6).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(RichGrpNotificationEditActivity.class.getName(), next.getComponent().getClassName());
        // The rich editor must receive the local id 5, not the remote id 8401.
        assertEquals(5L, next.getLongExtra(RichGrpNotificationEditActivity.EXTRA_KEY_CONVERSATION, 0L));
    }

    @Test
    public void theNoticeRowOfAGroupWithoutNewNoticesEditsTheNoticeAndTheSettingsShowIt() {
        Activity settings = openSettings(0L, false);
        settings.findViewById(IdRes4.K6).performClick();
        // The plain editor is started for a result. After its button is pressed, its result code
        // and intent are handed back to the settings by hand with receiveResult.
        org.robolectric.shadows.ShadowActivity.IntentForResult asked = shadowOf(settings).getNextStartedActivityForResult();
        Activity editor = start(asked.intent);
        assertEquals(GroupNotificationEditActivity.class, editor.getClass());
        find(editor.getWindow().getDecorView(), android.widget.EditText.class).setText("Release on Friday");
        find(editor.getWindow().getDecorView(), android.widget.Button.class).performClick();
        ShadowLooper.idleMainLooper();
        shadowOf(settings).receiveResult(asked.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        assertTrue(texts(settings.getWindow().getDecorView()).contains("Release on Friday"));
        // Points the engine's shared instance at group 5 so getNoticeContent reads the stored
        // notice, which must equal the text the settings screen shows.
        com.tencent.wework.msg.model.GroupSettingEngine.getInstance2().setConversation(5L);
        assertEquals("Release on Friday", com.tencent.wework.msg.model.GroupSettingEngine.getInstance2().getNoticeContent().toString());
    }

    @Test
    public void theAppRowOfAGroupWithAnAppOpensTheAppsDetails() {
        // 1003 is saved both as a user and as an app id; isApp marks it as the third member passed
        // through openSettings' extra argument.
        user(1003, "Reports bot");
        com.tencent.wework.foundation.model.pb.WwOpenapi.WSNewCorpAppDetail app = new com.tencent.wework.foundation.model.pb.WwOpenapi.WSNewCorpAppDetail();
        app.appId = 1003L;
        app.name = "Reports".getBytes();
        EngineStore.get().put(com.tencent.weworklocal.foundation.logic.OpenApiService.TABLE_APP, 1003L, app);
        WwConversation.ConvMember bot = new WwConversation.ConvMember();
        bot.userRemoteId = 1003L;
        bot.isApp = true;
        Activity settings = openSettings(0L, false, bot);

        settings.findViewById(IdRes4.R6).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(OpenApiDetailActivity.class.getName(), next.getComponent().getClassName());
    }
}
