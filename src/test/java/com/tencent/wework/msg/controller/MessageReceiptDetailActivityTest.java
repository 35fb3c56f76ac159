/*
 * Tests the receipt detail screen for sent messages that ask for read receipts. setUp registers an
 * ILaunch proxy, signs in as SELF and saves two users. Each test saves a conversation with its
 * members and adds a message from SELF with flag 0x2, with the read and unread member ids in its
 * extras. It then opens the detail screen using the message's remote id and the conversation id.
 * Group receipts are checked for titles with counts and for member names, and single chats for the
 * other member's name and state. Further tests cover a recreated screen and the chat row's read
 * count, which opens the same screen.
 */
package com.tencent.wework.msg.controller;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.tencent.wecomponent.MK;
import com.tencent.wework.R;
import com.tencent.wework.foundation.model.pb.WwConversation;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwUser;
import com.tencent.wework.launch.TestAccounts;
import com.tencent.wework.launch.api.ILaunch;
import com.tencent.weworklocal.foundation.logic.ConversationService;
import com.tencent.weworklocal.foundation.model.Conversation;
import com.tencent.weworklocal.foundation.model.Message;
import com.tencent.weworklocal.foundation.model.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Proxy;

@RunWith(RobolectricTestRunner.class)
public class MessageReceiptDetailActivityTest {
    private static final long SELF = 500L;

    @Before
    public void setUp() {
        // The proxy answers the system time topic getter with its topic name, any boolean method
        // with false, and everything else with null.
        MK.register(ILaunch.class, (ILaunch) Proxy.newProxyInstance(ILaunch.class.getClassLoader(), new Class<?>[]{ILaunch.class},
                (proxy, method, args) -> method.getName().equals("get_SystemBroadcastReceiver_EventTopic_EVENT_TOPIC_SYSTEM_TIME")
                        ? "event_topic_system_time" : method.getReturnType() == boolean.class ? Boolean.FALSE : null));
        TestAccounts.signIn(SELF, 9001L);
        saveUser(601L, "Ann");
        saveUser(602L, "Bob");
    }

    private static void saveUser(long vid, String name) {
        WwUser.User user = new WwUser.User();
        user.remoteId = vid;
        user.name = name.getBytes();
        User.save(user);
    }

    /**
     * Each member id becomes a ConvMember keyed by user remote id. The id serves as both local and
     * remote id and is returned, so a test can keep it in one variable.
     */
    private static long conversation(long id, int type, long... members) {
        WwConversation.Conversation info = new WwConversation.Conversation();
        info.type = type;
        info.id = id;
        info.remoteId = id;
        info.members = new WwConversation.ConvMember[members.length];
        for (int i = 0; i < members.length; i++) {
            info.members[i] = new WwConversation.ConvMember();
            info.members[i].userRemoteId = members[i];
        }
        Conversation.save(info);
        return id;
    }

    /** A text with a receipt (flag bit 0x2) the user sent, read by some members. */
    private static long sendWithReceipt(long conversationId, String text, long[] read, long[] unread) {
        // The sender is the signed-in user, and readuins and unreaduins list the member ids in
        // each state.
        Message message = MessageListFragment.buildTextMessage(text);
        WwMessage.Message info = message.getInfo();
        info.sender = SELF;
        info.flag = 0x2;
        info.extras = new WwMessage.MessageExtras();
        info.extras.readuins = read;
        info.extras.unreaduins = unread;
        ConversationService.getService().addLocalMessage(Conversation.find(conversationId), message);
        // The remote id is read after the message is added, so it is whatever value the message
        // holds once stored.
        return info.remoteId;
    }

    /** As the message list opens it when the read count of a sent message is tapped. */
    private static MessageReceiptDetailActivity openReceipt(long conversationId, long remoteId) {
        // The extras use the literal key names the screen reads, with sub id 0.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageReceiptDetailActivity.class);
        intent.putExtra("extra_key_message_remote_id", remoteId);
        intent.putExtra("extra_key_conversation_id", conversationId);
        intent.putExtra("extra_key_message_sub_id", 0);
        // start receives the application context, the prepared intent and a request code. The
        // intent it actually starts is taken from the application shadow and builds the screen.
        MessageReceiptDetailActivity.start(RuntimeEnvironment.getApplication(), intent, 142);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        MessageReceiptDetailActivity activity = Robolectric.buildActivity(MessageReceiptDetailActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String text(MessageReceiptDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void groupReceiptListsWhoHasAndHasNotRead() {
        long conv = conversation(8301L, Conversation.TYPE_GROUP, SELF, 601L, 602L);
        long remoteId = sendWithReceipt(conv, "lunch at noon", new long[]{601L}, new long[]{602L});

        MessageReceiptDetailActivity activity = openReceipt(conv, remoteId);

        assertEquals("lunch at noon", text(activity, R.id.header_content));
        // With one reader and one non-reader, each title shows its count in parentheses and each
        // names line holds one name.
        assertEquals("Unread (1)", text(activity, R.id.receipt_unread_title));
        assertEquals("Bob", text(activity, R.id.receipt_unread_names));
        assertEquals("Read (1)", text(activity, R.id.receipt_read_title));
        assertEquals("Ann", text(activity, R.id.receipt_read_names));
    }

    @Test
    public void rotatedReceiptStillListsWhoHasRead() {
        long conv = conversation(8304L, Conversation.TYPE_GROUP, SELF, 601L, 602L);
        long remoteId = sendWithReceipt(conv, "rota", new long[]{601L}, new long[]{602L});
        // A controller is built from the opened screen's intent so that recreate() can rebuild the
        // screen as a rotation would. The read title must be the same afterwards.
        ActivityController<MessageReceiptDetailActivity> controller =
                Robolectric.buildActivity(MessageReceiptDetailActivity.class, openReceipt(conv, remoteId).getIntent()).setup();
        shadowOf(Looper.getMainLooper()).idle();

        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Read (1)", text(controller.get(), R.id.receipt_read_title));
    }

    @Test
    public void singleChatShowsTheOtherSideAndWhetherTheyRead() {
        long conv = conversation(8302L, Conversation.TYPE_SINGLE, SELF, 601L);
        // In a single chat the other member is shown by name with a one-word state: the first
        // message is unread by them and the second is read.
        MessageReceiptDetailActivity unread = openReceipt(conv, sendWithReceipt(conv, "hi", new long[0], new long[]{601L}));
        assertEquals("Ann", text(unread, R.id.receipt_person_name));
        assertEquals("Unread", text(unread, R.id.receipt_person_state));

        MessageReceiptDetailActivity read = openReceipt(conv, sendWithReceipt(conv, "seen?", new long[]{601L}, new long[0]));
        assertEquals("Read", text(read, R.id.receipt_person_state));
    }

    /** In the chat, the read count under a sent message with a receipt opens its receipt detail. */
    @Test
    public void theRowsReadCountOpensTheReceipt() {
        long conv = conversation(8303L, Conversation.TYPE_GROUP, SELF, 601L, 602L);
        long remoteId = sendWithReceipt(conv, "standup moved", new long[]{601L}, new long[]{602L});
        Robolectric.buildActivity(com.tencent.wework.launch.WwMainActivity.class).setup();
        MessageListActivity chat = Robolectric.buildActivity(MessageListActivity.class, MessageListActivity.getStartIntent(conv)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        android.widget.ListView list = chat.findViewById(R.id.message_list_view);
        // Row 0 is the only message in this conversation, and its bottom bar shows the read count,
        // "1 read" for one reader.
        android.view.View row = list.getAdapter().getView(0, null, list);
        TextView readCount = row.findViewById(R.id.bottom_bar);
        assertEquals("1 read", readCount.getText().toString());
        readCount.performClick();
        // The click starts the detail screen from the chat activity, so the intent is read from
        // the chat's shadow. It carries the message's remote id under the same key openReceipt
        // uses.
        Intent intent = shadowOf(chat).getNextStartedActivity();
        assertEquals(MessageReceiptDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(remoteId, intent.getLongExtra("extra_key_message_remote_id", 0));

        // The group's receipt lists who has and has not read it.
        MessageReceiptDetailActivity receipt = Robolectric.buildActivity(MessageReceiptDetailActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Unread (1)", text(receipt, R.id.receipt_unread_title));
        assertEquals("Read (1)", text(receipt, R.id.receipt_read_title));
    }
}
