/*
 * setUp signs in and seeds two groups, one plain and one flagged external, each holding one notice
 * built from three text items. cardText opens the chat over the main screen and asserts exactly
 * one row of the notification type. It then flattens every TextView under the card's content into
 * a "|"-terminated string in tree order, which the tests compare. A third group, built inside its
 * own test, holds a file item. The last test long-presses a notice row and reads the menu it
 * opens.
 */
package com.tencent.wework.msg.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wecomponent.MK;
import com.tencent.wework.R;
import com.tencent.wework.foundation.model.pb.RoomDocNoticeProto;
import com.tencent.wework.foundation.model.pb.WwConversation;
import com.tencent.wework.launch.TestAccounts;
import com.tencent.wework.launch.api.ILaunch;
import com.tencent.wework.msg.controller.MessageListActivity;
import com.tencent.weworklocal.foundation.logic.ConversationService;
import com.tencent.weworklocal.foundation.model.Conversation;
import com.tencent.weworklocal.foundation.model.Message;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;

/** A group notice (content type 570) shows in the chat as its card: the notice title, then its texts. */
@RunWith(RobolectricTestRunner.class)
public class MessageListGroupNotificationItemViewTest {
    private static final long GROUP = 8321L;
    private static final long EXTERNAL_GROUP = 8322L;
    private static final long FILE_GROUP = 8323L;

    @Before
    public void setUp() {
        // Registers a dynamic proxy as the launch module: the topic lookup returns a fixed string,
        // boolean methods return false, and all other methods return null.
        MK.register(ILaunch.class, (ILaunch) Proxy.newProxyInstance(ILaunch.class.getClassLoader(), new Class<?>[]{ILaunch.class},
                (proxy, method, args) -> method.getName().equals("get_SystemBroadcastReceiver_EventTopic_EVENT_TOPIC_SYSTEM_TIME")
                        ? "event_topic_system_time" : method.getReturnType() == boolean.class ? Boolean.FALSE : null));
        TestAccounts.signIn(1001, 2001);
        // Flags 0 gives the plain group; the external flag on the next group is what the external
        // test relies on.
        group(GROUP, 0L);
        group(EXTERNAL_GROUP, Conversation.FLAG_EXTERNAL_GROUP);
    }

    private static void group(long id, long flags) {
        // The middle "\n" item is expected to leave no entry of its own on the card, as the first
        // test's expected string shows.
        group(id, flags, item("Meeting moved to 3pm"), item("\n"), item("Bring laptops"));
    }

    private static void group(long id, long flags, RoomDocNoticeProto.RoomDocNoticeItem... items) {
        // Removes this id's earlier messages from the engine store first, so cardText's check of
        // exactly one row still holds when a group is seeded again for the same id.
        for (com.tencent.wework.foundation.model.pb.WwMessage.Message old : ConversationService.messagesOf(id)) {
            stubs.engine.EngineStore.get().remove(Message.TABLE, old.id);
        }
        WwConversation.Conversation info = new WwConversation.Conversation();
        info.type = Conversation.TYPE_GROUP;
        info.id = id;
        info.remoteId = id;
        info.name = "Team";
        info.flags = flags;
        Conversation.save(info);
        RoomDocNoticeProto.RoomDocNotice notice = new RoomDocNoticeProto.RoomDocNotice();
        notice.items = items;
        com.tencent.wework.foundation.model.pb.WwMessage.Message message = new com.tencent.wework.foundation.model.pb.WwMessage.Message();
        message.contentType = 570;
        message.content = MessageNano.toByteArray(notice);
        message.sender = 600L;
        Message stored = Message.NewMessage();
        stored.setInfo(message);
        // Added before any chat screen opens, so the screen's first load shows it.
        ConversationService.getService().addLocalMessage(Conversation.find(id), stored);
    }

    private static RoomDocNoticeProto.RoomDocNoticeItem item(String text) {
        RoomDocNoticeProto.RoomDocNoticeItem item = new RoomDocNoticeProto.RoomDocNoticeItem();
        // Every item starts as type 0 with only text; the file test switches its item to type 2
        // and adds a file name.
        item.type = 0;
        item.text = text;
        return item;
    }

    /** The texts the card shows, in order. */
    private static String cardText(long conversation) {
        // The main screen is set up before the chat screen is opened over it.
        Robolectric.buildActivity(com.tencent.wework.launch.WwMainActivity.class).setup();
        MessageListActivity activity = Robolectric.buildActivity(MessageListActivity.class,
                MessageListActivity.getStartIntent(conversation)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = activity.findViewById(R.id.message_list_view);
        // Exactly one row is expected, so leftover messages or extra rows fail here first.
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        // The row's toString is the failure message, so a failure names the view class that was
        // built instead.
        assertTrue(String.valueOf(row), row instanceof MessageListGroupNotificationItemView);
        // The card's content view, found by id under the row, is the root walked below.
        MessageListPicTxtMessageContentView content = row.findViewById(R.id.pic_txt_message_content);
        StringBuilder text = new StringBuilder();
        collect(content.getContentView(), text);
        return text.toString();
    }

    /**
     * Depth-first walk in child order that appends each TextView's text plus "|", so an empty one
     * still adds a bare "|". TextView is tested first, so a TextView's children are never walked,
     * and other leaves add nothing. Worked: a title and two texts give "Group notice|Meeting moved
     * to 3pm|Bring laptops|".
     */
    private static void collect(View view, StringBuilder out) {
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('|');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void aGroupNoticeShowsAsItsCard() {
        // The "\n" item adds no entry between the two texts.
        assertEquals("Group notice|Meeting moved to 3pm|Bring laptops|", cardText(GROUP));
    }

    @Test
    public void aFileWhoseTextLacksItsNameShowsWithTheRestOfTheCard() {
        // The item's own text lacks the file name, so plan.pdf can only come from fileInfo.
        RoomDocNoticeProto.RoomDocNoticeItem file = item("See the agenda");
        file.type = 2;
        file.fileInfo = new RoomDocNoticeProto.RoomDocNoticeFileInfo();
        file.fileInfo.name = "plan.pdf";
        // Built here with its own id, so it does not touch the groups seeded in setUp.
        group(FILE_GROUP, 0L, file, item("Bring laptops"));

        String text = cardText(FILE_GROUP);
        // Checks only that the name is present and the tail is right, leaving open where the name
        // sits relative to the item's text.
        assertTrue(text, text.contains("plan.pdf") && text.endsWith("|Bring laptops|"));
    }

    @Test
    public void anExternalGroupShowsThatNoticesAreNotShownThere() {
        // The external flag turns the whole card into this single text.
        assertEquals("Group notices are not shown in external groups|", cardText(EXTERNAL_GROUP));
    }

    /** A long press on a notice card opens its menu, which offers Forward. */
    @Test
    public void aLongPressOnANoticeOpensItsMenu() {
        // cardText sets up the main screen and checks the single row; a second chat screen is then
        // built for the long press.
        cardText(GROUP);
        MessageListActivity activity = (MessageListActivity) org.robolectric.Robolectric.buildActivity(MessageListActivity.class,
                MessageListActivity.getStartIntent(GROUP)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = activity.findViewById(R.id.message_list_view);
        // A fresh row for position 0, built by the adapter.
        MessageListGroupNotificationItemView row = (MessageListGroupNotificationItemView) list.getAdapter().getView(0, null, list);

        // onLongClick returns true once it handles the press, and the opened menu is then read
        // through the helper's current holder.
        assertTrue(row.onLongClick(row.getContentView()));
        com.tencent.wework.common.views.CommonFloatMenuView menu =
                com.tencent.wework.common.model.CommonFloatMenuHelper.holder.getCurrent().get().getMenuView();
        java.util.List<String> titles = new java.util.ArrayList<>();
        for (int i = 0; i < menu.getItems().size(); i++) {
            titles.add(String.valueOf(menu.getItems().get(i).getTitle()));
        }
        // Compared against the resource string so the check holds in any locale; the titles list
        // is the failure message.
        assertTrue(titles.toString(), titles.contains(activity.getString(R.string.forward)));
    }
}
