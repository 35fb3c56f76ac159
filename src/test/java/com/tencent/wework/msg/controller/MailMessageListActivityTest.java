/*
 * Checks the mail conversation screen against two mails held in a locally saved system
 * conversation. setUp registers an ILaunch proxy, clears the engine store, signs in, saves the
 * mail conversation and adds two new-mail tips messages to it. Each test then opens the screen
 * through open(), which starts it the way the conversation list does, builds it from the captured
 * intent and idles the main looper so loading completes. The list view wraps its adapter with a
 * header row, so tests unwrap it to count mails and use the header count to aim clicks.
 */
package com.tencent.wework.msg.controller;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wecomponent.MK;
import com.tencent.wework.foundation.model.pb.WwConversation;
import com.tencent.wework.foundation.model.pb.WwMail;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.launch.TestAccounts;
import com.tencent.wework.launch.api.ILaunch;
import com.tencent.wework.msg.model.ConversationItem;
import com.tencent.wework.msg.model.MessageItem;
import com.tencent.weworklocal.foundation.logic.ConversationService;
import com.tencent.weworklocal.foundation.model.Conversation;
import com.tencent.weworklocal.foundation.model.Message;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;

import com.tencent.wework.common.views.dialog.CustomListDialog;
import org.robolectric.shadows.ShadowDialog;

import unnamed.IdRes4;

@RunWith(RobolectricTestRunner.class)
public class MailMessageListActivityTest {

    @Before
    public void setUp() {
        // The proxy answers the system time topic getter with its topic name, any boolean method
        // with false, and every other method with null.
        MK.register(ILaunch.class, (ILaunch) Proxy.newProxyInstance(ILaunch.class.getClassLoader(), new Class<?>[]{ILaunch.class},
                (proxy, method, args) -> method.getName().equals("get_SystemBroadcastReceiver_EventTopic_EVENT_TOPIC_SYSTEM_TIME")
                        ? "event_topic_system_time" : method.getReturnType() == boolean.class ? Boolean.FALSE : null));
        stubs.engine.EngineStore.get().clear();
        TestAccounts.signIn(500L, 9001L);
        WwConversation.Conversation mail = new WwConversation.Conversation();
        mail.type = Conversation.TYPE_SYSTEM;
        mail.id = 7004L;
        mail.remoteId = ConversationItem.ID_MAIL;
        // The conversation must be saved before receiveMail runs, since each mail is added to
        // Conversation.find(ID_MAIL).
        Conversation.save(mail);
        receiveMail(1L, "Ann <ann@example.com>", "Quarterly report");
        receiveMail(2L, "Bob <bob@example.com>", "Team lunch");
    }

    /**
     * Builds a message whose content is the serialized NewMailTips. recvTime is left unset, which
     * the receive-time test relies on.
     */
    private static void receiveMail(long mailId, String sender, String subject) {
        WwMail.NewMailTips tips = new WwMail.NewMailTips();
        tips.mailid = mailId;
        tips.senderName = sender;
        tips.subject = subject.getBytes();
        WwMessage.Message info = new WwMessage.Message();
        info.contentType = 10;
        info.content = MessageNano.toByteArray(tips);
        Message message = Message.NewMessage();
        message.setInfo(info);
        ConversationService.getService().addLocalMessage(Conversation.find(ConversationItem.ID_MAIL), message);
    }

    /** As the conversation list opens the mail conversation. */
    private static MailMessageListActivity open() {
        MailMessageListActivity.start(true);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        MailMessageListActivity activity = Robolectric.buildActivity(MailMessageListActivity.class, started).setup().get();
        // Idling the main looper runs queued work so the list is filled before the test reads it.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void mailConversationListsItsMailsOldestFirst() {
        ListView list = open().findViewById(IdRes4.conv_list_view);
        // The list view holds a HeaderViewListAdapter, so counts and items are read from the
        // wrapped adapter, which excludes the header row.
        ListAdapter adapter = ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();

        assertEquals(2, adapter.getCount());
        // Item 0 is the first mail received and item 1 the second, so the list runs oldest first.
        assertEquals("Quarterly report", new String(((MessageItem) adapter.getItem(0)).getMail().subject));
        assertEquals("Team lunch", new String(((MessageItem) adapter.getItem(1)).getMail().subject));
    }

    @Test
    public void aListedMailWithoutReceiveTimeTakesItsMessageTime() {
        ListView list = open().findViewById(IdRes4.conv_list_view);
        MessageItem mail = (MessageItem) ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getItem(0);

        // Since receiveMail never sets recvTime, the listed mail must carry the stored message's
        // sendTime in its place.
        assertEquals(ConversationService.messagesOf(ConversationItem.ID_MAIL).get(0).sendTime, mail.getMail().recvTime);
    }

    @Test
    public void tappingTheLoadMoreHeaderOpensNoMail() {
        ListView list = open().findViewById(IdRes4.conv_list_view);

        // Position 0 is the header row, not a mail, so clicking it must start no activity.
        list.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void deletingAMailRemovesItsMessage() {
        MailMessageListActivity activity = open();
        MailMessageListFragment fragment = (MailMessageListFragment) activity.getSupportFragmentManager().getFragments().get(0);
        ListView list = activity.findViewById(IdRes4.conv_list_view);

        // Long-pressing at getHeaderViewsCount() targets the first mail just past the header.
        // Choosing the first entry of the resulting menu dialog must leave one of the two stored
        // messages.
        fragment.onItemLongClick(list, null, list.getHeaderViewsCount(), 0);
        CustomListDialog menu = (CustomListDialog) ShadowDialog.getLatestDialog();
        menu.getListView().performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, ConversationService.messagesOf(ConversationItem.ID_MAIL).size());
    }
}
