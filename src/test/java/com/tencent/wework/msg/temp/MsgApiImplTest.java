/*
 * Drives the message module through the IMsg interface that MK returns. It reads the effects from
 * EngineStore, ConversationService, the event center and Robolectric shadows. Each test starts
 * from account vid 500 and a saved group 8401. The tests cover text sending, the selection kept by
 * AddMemberShareMessageHelper, decryption of flagged messages by session id, mini program preview
 * routing, and the tool panel floating helper's close button and visibility. Some helpers are
 * singletons reached both through IMsg and directly, so a test may set state on one path and read
 * it on the other.
 */
package com.tencent.wework.msg.temp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tencent.wecomponent.MK;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.foundation.model.pb.WwConversation;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.model.pb.WwRichmessageBase;
import com.tencent.wework.msg.api.ConversationID;
import com.tencent.wework.msg.api.IMsg;
import com.tencent.wework.msg.model.AddMemberShareMessageHelper;
import com.tencent.wework.msg.model.MessageItem;
import com.tencent.wework.msg.model.MessageManager;
import com.tencent.weworklocal.foundation.logic.ConversationService;
import com.tencent.weworklocal.foundation.model.Conversation;
import com.tencent.weworklocal.foundation.model.Message;
import com.tencent.weworklocal.msg.api.AddMemberShareMessageHelperDefine$SelectType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import stubs.engine.EngineStore;
import com.tencent.wework.foundation.model.pb.WeAppMessageProto;

import unnamed.FeatureFlags2;
import unnamed.Router;

/** The message module as other parts reach it: MK hands out MsgApiImpl, and its calls run against the engine stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MsgApiImplTest {
    private static final long GROUP = 8401L;

    @Before
    public void setUp() {
        EngineStore.get().putSetting("account.vid", "500");
        WwConversation.Conversation info = new WwConversation.Conversation();
        info.type = Conversation.TYPE_GROUP;
        info.id = GROUP;
        info.remoteId = GROUP;
        Conversation.save(info);
    }

    /**
     * Decodes only the first segment: the stored content is a RichMessage whose first segment's
     * data is a serialized TextMessage.
     */
    private static String text(WwMessage.Message stored) throws Exception {
        WwRichmessageBase.RichMessage rich = WwRichmessageBase.RichMessage.parseFrom(stored.content);
        return new String(WwRichmessage.TextMessage.parseFrom(rich.messages[0].data).content);
    }

    @Test
    public void textsSentThroughTheModuleApiAreStoredInTheGroupInOrderAndABlankOneIsNot() throws Exception {
        IMsg msg = MK.service(IMsg.class);
        assertTrue(msg instanceof MsgApiImpl);

        assertTrue(msg.sendTextualMessage(WwUtil.appContext, GROUP, "first", false));
        assertTrue(msg.sendTextualMessage(WwUtil.appContext, GROUP, "second", false));
        // Whitespace alone counts as blank: three spaces return false and store nothing, which the
        // count of two below confirms.
        assertFalse("blank", msg.sendTextualMessage(WwUtil.appContext, GROUP, "   ", false));
        // Idling the main looper lets queued work finish before storage is read.
        shadowOf(Looper.getMainLooper()).idle();

        List<WwMessage.Message> stored = ConversationService.messagesOf(GROUP);
        assertEquals(2, stored.size());
        assertEquals("first", text(stored.get(0)));
        assertEquals("second", text(stored.get(1)));
        // Messages come back in send order, and the sender is the vid 500 set in setUp.
        assertEquals(500L, stored.get(1).sender);
    }

    private static MessageItem textItem(String text) {
        // Builds a content-type 0 message from plain text and wraps it as a temporary item for the
        // group; nothing is stored.
        return MessageItem.buildTemp(GROUP, MessageManager.buildMessage(0, MessageManager.parseRichMessage(text)).getInfo());
    }

    @Test
    public void messagesPickedForNewMembersAreCountedSortedAndCleared() {
        IMsg msg = MK.service(IMsg.class);
        // Right after init for this group, the selection reads as NONE and as unchanged.
        msg.init_AddMemberShareMessageHelper(new ConversationID(GROUP));
        assertEquals(AddMemberShareMessageHelperDefine$SelectType.NONE, msg.getSelectType_AddMemberShareMessageHelper());
        assertFalse(msg.hasChanged_AddMemberShareMessageHelper());

        MessageItem later = textItem("later");
        // Local ids tell the two items apart. Sequences 9 and 3 run opposite to the list order
        // below, so sorting has work to do.
        later.setLocalId(71);
        later.setSequence(9);
        MessageItem earlier = textItem("earlier");
        earlier.setLocalId(72);
        earlier.setSequence(3);
        // The selection is set on the singleton directly while the reads below go through IMsg, so
        // both paths must reach the same instance.
        AddMemberShareMessageHelper.Companion.getInstance().setSelectedMessages(Arrays.asList(later, earlier, later));

        // The list later, earlier, later holds two distinct items, so the count is 2 and the type
        // is PART rather than NONE.
        assertEquals("a message picked twice counts once", 2, msg.getCount_AddMemberShareMessageHelper());
        assertEquals(AddMemberShareMessageHelperDefine$SelectType.PART, msg.getSelectType_AddMemberShareMessageHelper());
        // Sorted by sequence ascending: earlier (3) comes before later (9).
        assertEquals(Arrays.asList(earlier, later), msg.getSortedList_AddMemberShareMessageHelper());

        msg.clearList_AddMemberShareMessageHelper();
        assertEquals(0, msg.getCount_AddMemberShareMessageHelper());
        // Clearing empties the selection and sets hasChanged to true.
        assertTrue(msg.hasChanged_AddMemberShareMessageHelper());
    }

    @Test
    public void onlyTheFavouritesSessionIdOpensAnEncryptedMessage() {
        // A session id decrypts only when it equals this setting.
        EngineStore.get().putSetting("encrypt.favSessionId", "fav-1");
        IMsg msg = MK.service(IMsg.class);
        WwMessage.Message info = new WwMessage.Message();
        info.flag = FeatureFlags2.FLAG_ENCRYPTED;
        Message message = Message.newMessage(info);
        int[] result = {-1};

        // A session id that does not match reports code 1 to the callback and leaves the message
        // not marked as decrypted.
        msg.DecryptMessage_MessageEncryptUtil("other".getBytes(), message, (code, m) -> result[0] = code);
        assertEquals(1, result[0]);
        assertFalse(FeatureFlags2.isDecryptSucc(message));

        // The call without an id is expected to use the stored favourites session id, so it
        // reports 0 and marks success.
        msg.DecryptMessage(message, (code, m) -> result[0] = code);
        assertEquals(0, result[0]);
        assertTrue(FeatureFlags2.isDecryptSucc(message));
        // Success is recorded without clearing FLAG_ENCRYPTED from the message info.
        assertNotEquals(0, message.getInfo().flag & FeatureFlags2.FLAG_ENCRYPTED);
    }

    @Test
    public void aMiniProgramWithoutAnAppIdOpensItsWebPageAndOneWithAnAppIdLaunches() {
        com.tencent.wework.launch.TestAccounts.signIn(1001, 2001);
        IMsg msg = MK.service(IMsg.class);
        android.app.Activity activity = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).create().get();
        WeAppMessageProto.WeAppMessage noApp = new WeAppMessageProto.WeAppMessage();
        noApp.username = "gh_1";
        // An empty appid sends previewWxApp to a web page: the started activity carries the given
        // address in extra_web_url.
        noApp.appid = "";
        msg.previewWxApp(activity, noApp, "https://example.com/page");
        android.content.Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://example.com/page", web.getStringExtra("extra_web_url"));

        WeAppMessageProto.WeAppMessage app = new WeAppMessageProto.WeAppMessage();
        app.username = "gh_2";
        app.appid = "wx2";
        app.pagepath = "pages/a";
        // With an appid, the launch is recorded as one new row in Router.TABLE_LAUNCH and no
        // activity is started, so the row count is taken just before the call.
        int launched = EngineStore.get().list(Router.TABLE_LAUNCH).size();
        msg.previewWxApp(activity, app, "https://example.com/other");
        assertEquals(launched + 1, EngineStore.get().list(Router.TABLE_LAUNCH).size());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aToolPageClosedFromItsTopBarTellsTheChatAndTheFloatingButtonSleepsInTheBackground() {
        com.tencent.wework.launch.TestAccounts.signIn(1001, 2001);
        IMsg msg = MK.service(IMsg.class);
        android.app.Activity page = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).create().get();
        com.tencent.wework.common.views.TopBarView bar = new com.tencent.wework.common.views.TopBarView(page);
        page.setContentView(bar);
        java.util.List<Integer> heard = new java.util.ArrayList<>();
        // The listener keeps only the event code for the helper's topic, so the list shows exactly
        // which codes the close sent.
        WwUtil.getEventCenter().register((topic, code, a1, a2, obj) -> heard.add(code), msg.get_ToolPanelFloatingHelper_eventTopic());

        android.widget.TextView close = bar.getButton(com.tencent.wework.common.views.TopBarView.BUTTON_RIGHT);
        // With the floating view hidden, injecting into the page leaves the top bar's right button
        // not visible.
        msg.hideFloatingView_ToolPanelFloatingHelper(false);
        msg.checkAndInjectCloseButtonOnTopBar_ToolPanelFloatingHelper(page);
        assertNotEquals("no panel floats: the page keeps its own button", android.view.View.VISIBLE, close.getVisibility());
        // Once the view is shown, the same injection makes that button visible and turns it into a
        // close button.
        msg.showFloatingView_ToolPanelFloatingHelper(true);
        msg.checkAndInjectCloseButtonOnTopBar_ToolPanelFloatingHelper(page);
        assertEquals(android.view.View.VISIBLE, close.getVisibility());
        // One click posts a single pre-back-to-message code and finishes the page; idling the
        // looper delivers the event before it is checked.
        close.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(msg.get_ToolPanelFloatingHelper_eventCodePreBackToMsg()), heard);
        assertTrue(page.isFinishing());

        com.tencent.wework.msg.model.ToolPanelFloatingHelper floating = com.tencent.wework.msg.model.ToolPanelFloatingHelper.Companion.getInstance();
        msg.showFloatingView_ToolPanelFloatingHelper(true);
        // Going to the background hides the floating view and returning shows it again, but only
        // if it was shown before: after hideFloatingView, a return to the foreground leaves it
        // hidden.
        msg.changeFloatingViewOnForegroundChanged_ToolPanelFloatingHelper(page, false);
        assertFalse(floating.isFloatingVisible());
        msg.changeFloatingViewOnForegroundChanged_ToolPanelFloatingHelper(page, true);
        assertTrue(floating.isFloatingVisible());
        msg.hideFloatingView_ToolPanelFloatingHelper(false);
        msg.changeFloatingViewOnForegroundChanged_ToolPanelFloatingHelper(page, true);
        assertFalse("hidden by hand stays hidden", floating.isFloatingVisible());
    }
}
