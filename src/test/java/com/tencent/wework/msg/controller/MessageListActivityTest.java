/*
 * Exercises the chat screen for one saved group conversation. setUp registers an ILaunch proxy,
 * signs in as user 500 and saves a group with two unread messages; open() builds the screen from
 * getStartIntent and idles the main looper. Tests type into the input, press send and compare the
 * list adapter's rows with what the conversation service stores, expecting as many rows as stored
 * messages. Other cases cover the sender-name prefix on received text, blank input, the helper's
 * start intent, an unknown conversation id, the settings button and the side on which a row draws
 * its avatar.
 */
package com.tencent.wework.msg.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.tencent.wecomponent.MK;
import com.tencent.wework.R;
import com.tencent.wework.foundation.model.pb.WwConversation;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwUser;
import com.tencent.wework.launch.TestAccounts;
import com.tencent.wework.launch.api.ILaunch;
import com.tencent.weworklocal.foundation.model.Conversation;
import com.tencent.weworklocal.foundation.logic.ConversationService;
import com.tencent.weworklocal.foundation.model.Message;
import com.tencent.weworklocal.foundation.model.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.List;

import unnamed.MessageHelper;

@RunWith(RobolectricTestRunner.class)
public class MessageListActivityTest {
    /**
     * Used as both the local and the remote id of the saved group. The id 9999 used in
     * unknownConversationClosesTheScreen is never saved.
     */
    private static final long CONVERSATION = 8101L;

    @Before
    public void setUp() {
        // The launch module (LaunchApiImpl) is not built yet: the conversation engine reads these answers from it.
        MK.register(ILaunch.class, (ILaunch) Proxy.newProxyInstance(ILaunch.class.getClassLoader(), new Class<?>[]{ILaunch.class},
                (proxy, method, args) -> method.getName().equals("get_SystemBroadcastReceiver_EventTopic_EVENT_TOPIC_SYSTEM_TIME")
                        ? "event_topic_system_time" : method.getReturnType() == boolean.class ? Boolean.FALSE : null));
        TestAccounts.signIn(500, 0);
        WwConversation.Conversation info = new WwConversation.Conversation();
        info.type = Conversation.TYPE_GROUP;
        info.id = CONVERSATION;
        info.remoteId = CONVERSATION;
        info.name = "Project";
        // Starting at 2 unread lets the first test see that opening the screen resets the count to
        // 0.
        info.unreadCount = 2;
        Conversation.save(info);
    }

    private static MessageListActivity open(long conversationId) {
        MessageListActivity activity = Robolectric.buildActivity(MessageListActivity.class,
                MessageListActivity.getStartIntent(conversationId)).setup().get();
        // Opening queues work on the main looper; idling runs it so the list and the read state
        // are settled before any assertion.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static List<WwMessage.Message> stored() {
        // Reads storage directly rather than the screen, so tests can check that sending both
        // stores and lists a message.
        return ConversationService.messagesOf(CONVERSATION);
    }

    @Test
    public void openedConversationSendsTheTypedTextAndListsIt() {
        MessageListActivity activity = open(CONVERSATION);
        assertEquals("opening marks the conversation read", 0, Conversation.find(CONVERSATION).getInfo().unreadCount);

        ((EditText) activity.findViewById(R.id.message_list_input)).setText("  hello team ");
        // The typed text has surrounding spaces. The listed row must show it trimmed, the stored
        // copy must be the last message with content type 0, and the input must be cleared after
        // sending.
        activity.findViewById(R.id.message_list_send).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = activity.findViewById(R.id.message_list_view);
        int count = list.getAdapter().getCount();
        assertEquals("hello team", list.getAdapter().getItem(count - 1).toString());
        assertEquals(count, stored().size());
        assertEquals(0, stored().get(count - 1).contentType);
        assertEquals("", ((EditText) activity.findViewById(R.id.message_list_input)).getText().toString());
    }

    @Test
    public void someoneElsesMessageIsHeadedByTheirName() {
        WwUser.User ann = new WwUser.User();
        ann.remoteId = 600L;
        ann.name = "Ann".getBytes();
        // The user is saved so the row can resolve sender id 600 to a name, which gives the "name:
        // text" form checked below.
        User.save(ann);
        Message received = MessageListFragment.buildTextMessage("hi all");
        received.getInfo().sender = 600L;
        // The message is added before the screen opens, so it arrives with the initial load rather
        // than through a send.
        ConversationService.getService().addLocalMessage(Conversation.find(CONVERSATION), received);

        ListView list = open(CONVERSATION).findViewById(R.id.message_list_view);
        assertEquals("Ann: hi all", list.getAdapter().getItem(list.getAdapter().getCount() - 1).toString());
    }

    @Test
    public void blankTextSendsNothing() {
        MessageListActivity activity = open(CONVERSATION);
        int before = stored().size();
        ((EditText) activity.findViewById(R.id.message_list_input)).setText("   ");
        activity.findViewById(R.id.message_list_send).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Text made only of spaces trims to nothing, so neither storage nor the list may grow.
        assertEquals(before, stored().size());
        assertEquals(before, ((ListView) activity.findViewById(R.id.message_list_view)).getAdapter().getCount());
    }

    @Test
    public void messageModuleOpensTheChatScreenOfTheConversation() {
        // The helper is called with a null context, so the intent it starts is taken from the
        // application's shadow.
        MessageHelper.get().startActivityByConversation_MessageListActivity(null, CONVERSATION, false);

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MessageListActivity.class.getName(), started.getComponent().getClassName());
        // The chat screen finds its conversation through EXTRA_CONVERSATION_ID.
        assertEquals(CONVERSATION, started.getLongExtra(MessageListFragment.EXTRA_CONVERSATION_ID, 0L));
    }

    @Test
    public void unknownConversationClosesTheScreen() {
        // No conversation 9999 was saved, so the screen finishes during setup instead of showing.
        assertTrue(open(9999L).isFinishing());
    }

    @Test
    public void aGroupChatsSettingsButtonOpensTheGroupSettings() {
        MessageListActivity activity = open(CONVERSATION);
        MessageListFragment fragment = (MessageListFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // Goes through the first managed fragment's top bar. The button at index 8 must start
        // GroupSettingActivity with this conversation's id.
        fragment.getTopBar().getButton(8).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(GroupSettingActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(CONVERSATION, started.getLongExtra(GroupSettingActivity.EXTRA_KEY_CONVERSATION, 0L));
    }

    /** My own message is an outgoing row, my avatar after the text; someone else's has the avatar before it. */
    @Test
    public void myOwnMessageDrawsWithTheAvatarAtTheRowsEnd() {
        // The received message is added first and the own message is sent after opening, so the
        // last row is the user's own and the one before it is the received one.
        Message received = MessageListFragment.buildTextMessage("hi all");
        received.getInfo().sender = 600L;
        ConversationService.getService().addLocalMessage(Conversation.find(CONVERSATION), received);
        MessageListActivity activity = open(CONVERSATION);
        ((EditText) activity.findViewById(R.id.message_list_input)).setText("on my way");
        activity.findViewById(R.id.message_list_send).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = activity.findViewById(R.id.message_list_view);
        int count = list.getAdapter().getCount();
        assertTrue(photoAfterContent(list, count - 1));
        assertFalse(photoAfterContent(list, count - 2));
    }

    private static boolean photoAfterContent(ListView list, int position) {
        com.tencent.wework.msg.views.MessageListBaseItemView<?> row =
                (com.tencent.wework.msg.views.MessageListBaseItemView<?>) list.getAdapter().getView(position, null, list);
        // The row is measured at an exact width of 1080 with unbounded height and then laid out,
        // so child positions are real. An avatar whose left edge lies right of the content's left
        // edge is drawn after the text.
        row.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(0, android.view.View.MeasureSpec.UNSPECIFIED));
        row.layout(0, 0, 1080, row.getMeasuredHeight());
        return row.getPhotoImageView().getLeft() > row.getContentView().getLeft();
    }
}
