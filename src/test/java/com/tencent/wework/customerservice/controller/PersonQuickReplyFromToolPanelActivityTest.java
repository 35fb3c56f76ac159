/*
 * Runs the quick-reply flow from a chat's tool panel end to end. It clears the engine store, signs
 * in member 1001, saves peer 1002 and opens a one-to-one conversation with them, then creates a
 * personal group holding one reply. It opens the tool-panel page on that conversation and clicks
 * the first reply of the fragment that is shown. The test passes if the page finishes and the
 * conversation holds exactly one message whose rich text decodes to the reply. Each service call
 * answers through a callback posted to the main looper, so the looper is idled after every call
 * before its result is read.
 */
package com.tencent.wework.customerservice.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.tencent.wework.foundation.model.pb.WwCustomer;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.model.pb.WwRichmessageBase;
import com.tencent.wework.foundation.model.pb.WwUser;
import com.tencent.wework.launch.TestAccounts;
import com.tencent.weworklocal.foundation.logic.ConversationService;
import com.tencent.weworklocal.foundation.logic.CustomerServiceToolService;
import com.tencent.weworklocal.foundation.model.Conversation;
import com.tencent.weworklocal.foundation.model.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.List;

import stubs.engine.EngineStore;
import unnamed.ConversationManager;

/** A quick reply picked on the page a chat's tool panel opens is sent into that chat. */
@RunWith(RobolectricTestRunner.class)
public class PersonQuickReplyFromToolPanelActivityTest {

    /**
     * Creates a personal group and then fetches the merged personal list to learn the group's
     * assigned id, because the create callback here drops its response. The item needs that id to
     * land in the group. groupList[0] is taken to be the new group, which holds only while the
     * store has no other personal group.
     */
    private static void createGroupWithReply(String group, String reply) {
        WwCustomer.RapidReplyGroupInfo info = new WwCustomer.RapidReplyGroupInfo();
        info.replyGroupname = group.getBytes(StandardCharsets.UTF_8);
        info.replyType = CustomerServiceToolService.REPLY_TYPE_PERSONAL;
        WwCustomer.OpRapidReplyGroupReq req = new WwCustomer.OpRapidReplyGroupReq();
        req.opType = CustomerServiceToolService.OP_CREATE;
        req.info = new WwCustomer.RapidReplyGroupInfo[]{info};
        CustomerServiceToolService.getService().OpRapidReplyGroup(req, (code, msg, rsp) -> { });
        // Idling runs the create callback, so the group exists before the merged list is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        WwCustomer.MergedRapidReplyGroupList[] lists = new WwCustomer.MergedRapidReplyGroupList[1];
        // A one-element array lets the lambda hand the list out, since a lambda can only capture
        // effectively final locals.
        CustomerServiceToolService.getService().GetPersonalMergedRapidReplyList(true, (code, msg, list) -> lists[0] = list);
        shadowOf(Looper.getMainLooper()).idle();
        WwCustomer.RapidReplyItem item = new WwCustomer.RapidReplyItem();
        item.content = reply.getBytes(StandardCharsets.UTF_8);
        item.replyType = CustomerServiceToolService.REPLY_TYPE_PERSONAL;
        // lists[0] stays null if the fetch callback did not run during the idle above, and this
        // line then fails.
        item.replyGroupid = lists[0].groupList[0].groupInfo.replyGroupid;
        WwCustomer.OpRapidReplyItemReq itemReq = new WwCustomer.OpRapidReplyItemReq();
        itemReq.opType = CustomerServiceToolService.OP_CREATE;
        itemReq.item = new WwCustomer.RapidReplyItem[]{item};
        CustomerServiceToolService.getService().OpRapidReplyItem(itemReq, (code, msg, rsp) -> { });
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pickedReplyIsSentIntoTheChatOfTheToolPanel() throws Exception {
        // Clearing first keeps groups, users or messages left by other tests from shifting
        // groupList[0] or the message count.
        EngineStore.get().clear();
        TestAccounts.signIn(1001, 2001);
        // The staff setting holds the same id, 1001, that was signed in above.
        EngineStore.get().putSetting(CustomerServiceToolService.KEY_STAFF, "1001");
        WwUser.User peer = new WwUser.User();
        peer.remoteId = 1002;
        User.save(peer);
        Conversation conv = ConversationManager.get().createConversationNow(new User[]{User.find(1002)}, "");
        createGroupWithReply("Greetings", "Welcome, how can I help?");

        QuickReplyActivity.QuickReplyParams params = new QuickReplyActivity.QuickReplyParams(false);
        params.setConversationId(conv.getInfo().id);
        // buildIntent fills in the extras for the personal quick-reply page, and setClass points
        // that same intent at the tool-panel activity so it receives the conversation id.
        Intent open = PersonQuickReplyActivity.buildIntent(RuntimeEnvironment.getApplication(), params)
                .setClass(RuntimeEnvironment.getApplication(), PersonQuickReplyFromToolPanelActivity.class);
        PersonQuickReplyFromToolPanelActivity page =
                Robolectric.buildActivity(PersonQuickReplyFromToolPanelActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // Only a QuickReplyFragment that already has an adapter counts as shown, and if several
        // match, the last one wins. If none matches, shown stays null and the test fails at the
        // next line.
        QuickReplyFragment shown = null;
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof QuickReplyFragment && ((QuickReplyFragment) f).getAdapter() != null) {
                shown = (QuickReplyFragment) f;
            }
        }
        WwCustomer.RapidReplyItem reply = shown.getAdapter().items.get(0);
        // The click handler is called directly with null view arguments, and the reply itself is
        // passed as the clicked item.
        shown.onItemClick(0, null, null, reply);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(page.isFinishing());
        List<WwMessage.Message> sent = ConversationService.messagesOf(conv.getInfo().id);
        assertEquals(1, sent.size());
        // The message content decodes in two layers: the bytes parse as a RichMessage, and the
        // data of its first sub-message parses as a TextMessage whose content is UTF-8 text.
        WwRichmessageBase.RichMessage rich = WwRichmessageBase.RichMessage.parseFrom(sent.get(0).content);
        assertEquals("Welcome, how can I help?",
                new String(WwRichmessage.TextMessage.parseFrom(rich.messages[0].data).content, StandardCharsets.UTF_8));
    }
}
