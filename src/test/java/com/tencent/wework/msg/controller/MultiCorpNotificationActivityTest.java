/*
 * Tests the screen listing notifications from other organizations, which are stored in a system
 * conversation under ID_MULTI_CORP_NOTIFICATION. setUp registers an ILaunch proxy, clears the
 * engine store, signs in, saves that conversation, adds two rich-text messages and builds a plain
 * activity to launch from. One test opens the screen through the conversation list's open handler
 * and checks the order of the notifications. The other builds the intent through the message
 * helper with empty Params and expects the same two notifications.
 */
package com.tencent.wework.msg.controller;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wecomponent.MK;
import com.tencent.wework.foundation.model.pb.WwConversation;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.model.pb.WwRichmessageBase;
import com.tencent.wework.launch.TestAccounts;
import com.tencent.wework.launch.api.ILaunch;
import com.tencent.wework.msg.api.Params;
import com.tencent.wework.msg.model.ConversationEngine;
import com.tencent.wework.msg.model.ConversationItem;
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

import unnamed.MessageHelper;

/** The other organizations' notifications, opened from the conversation list's row and from the corp switch. */
@RunWith(RobolectricTestRunner.class)
public class MultiCorpNotificationActivityTest {
    /**
     * A plain activity used as the launching context by both tests, rebuilt in setUp for each
     * test.
     */
    private Activity home;

    @Before
    public void setUp() {
        MK.register(ILaunch.class, (ILaunch) Proxy.newProxyInstance(ILaunch.class.getClassLoader(), new Class<?>[]{ILaunch.class},
                (proxy, method, args) -> method.getName().equals("get_SystemBroadcastReceiver_EventTopic_EVENT_TOPIC_SYSTEM_TIME")
                        ? "event_topic_system_time" : method.getReturnType() == boolean.class ? Boolean.FALSE : null));
        stubs.engine.EngineStore.get().clear();
        TestAccounts.signIn(1001, 2001);
        WwConversation.Conversation info = new WwConversation.Conversation();
        info.type = ConversationItem.TYPE_SYSTEM;
        // The same constant is the id and the remote id, so receive() can find the conversation by
        // it.
        info.id = ConversationItem.ID_MULTI_CORP_NOTIFICATION;
        info.remoteId = ConversationItem.ID_MULTI_CORP_NOTIFICATION;
        Conversation.save(info);
        receive("Leave approved");
        receive("Payslip ready");
        home = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Nests the text three levels deep: a TextMessage is serialized into a base Message, which is
     * placed as the only part of a RichMessage, and the RichMessage's bytes become the message
     * content.
     */
    private static void receive(String text) {
        WwRichmessage.TextMessage textPart = new WwRichmessage.TextMessage();
        textPart.content = text.getBytes();
        WwRichmessageBase.Message part = new WwRichmessageBase.Message();
        part.data = MessageNano.toByteArray(textPart);
        WwRichmessageBase.RichMessage rich = new WwRichmessageBase.RichMessage();
        rich.messages = new WwRichmessageBase.Message[]{part};
        WwMessage.Message info = new WwMessage.Message();
        info.content = MessageNano.toByteArray(rich);
        Message message = Message.NewMessage();
        message.setInfo(info);
        ConversationService.getService().addLocalMessage(Conversation.find(ConversationItem.ID_MULTI_CORP_NOTIFICATION), message);
    }

    private static ListAdapter open(Intent intent) {
        Activity screen = Robolectric.buildActivity(MultiCorpNotificationActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Tests read the adapter of the android.R.id.list view; each item's string form is
        // expected to be its notification text.
        return ((ListView) screen.findViewById(android.R.id.list)).getAdapter();
    }

    @Test
    public void conversationRowOpensItsNotificationsOldestFirst() {
        // The list's open handler is given the engine's item for the notification conversation,
        // and the intent it starts is read from the application shadow.
        ConversationListFragment.handleConvOpen(home,
                ConversationEngine.getInstance().getConversationItem(ConversationItem.ID_MULTI_CORP_NOTIFICATION), null, false);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MultiCorpNotificationActivity.class.getName(), started.getComponent().getClassName());
        ListAdapter list = open(started);
        assertEquals(2, list.getCount());
        // Items come in the order the messages were received, so the list runs oldest first.
        assertEquals("Leave approved", String.valueOf(list.getItem(0)));
        assertEquals("Payslip ready", String.valueOf(list.getItem(1)));
    }

    @Test
    public void withoutAConversationTheNotificationConversationShows() {
        // Params with nothing set still opens the notification conversation, with both
        // notifications listed.
        ListAdapter list = open(MessageHelper.getInstance().obtainIntent_MultiCorpNotificationActivity(home, new Params()));
        assertEquals(2, list.getCount());
    }
}
