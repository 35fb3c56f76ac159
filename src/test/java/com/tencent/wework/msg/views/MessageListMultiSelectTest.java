/*
 * Drives a chat's multi-select mode end to end under Robolectric, using the static helpers of
 * MessageListIncomingTextItemViewTest to save chats, seed messages, open lists and pick a forward
 * target. A long press opens the row's float menu, Multi-select ticks that row, taps toggle rows,
 * and the top bar's Forward button hands the ticked messages to the chat picker. The test then
 * reopens the target chat and reads its rows. The main looper is idled after taps so that posted
 * list updates are applied before the checks.
 */
package com.tencent.wework.msg.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import com.tencent.wework.R;
import com.tencent.wework.common.model.CommonFloatMenuHelper;
import com.tencent.wework.common.views.CommonFloatMenuView;
import com.tencent.wework.msg.controller.MessageListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A chat's selection mode: opened from a row's Multi-select, its ticked messages forwarded to a chat picked. */
@RunWith(RobolectricTestRunner.class)
public class MessageListMultiSelectTest {
    @Before
    public void setUp() {
        // Reuses the other test class's setup so that the helpers called below find the
        // environment they expect.
        new MessageListIncomingTextItemViewTest().setUp();
    }

    /** Multi-select from a row's menu: the rows tick, and Forward sends the ticked messages to the chat picked. */
    @Test
    public void ticksFromMultiSelectForwardTheMessagesToThePickedChat() {
        MessageListIncomingTextItemViewTest.saveChat(8303L, "Ops");
        MessageListIncomingTextItemViewTest.saveChat(8305L, "Ann");
        // Only chat 8305 gets messages here; 8303 is saved only as the forward target.
        MessageListIncomingTextItemViewTest.seed(8305L);
        ListView list = MessageListIncomingTextItemViewTest.openList(8305L);
        MessageListActivity chat = (MessageListActivity) list.getContext();
        MessageListIncomingTextItemView text = MessageListIncomingTextItemViewTest.row(list, 0);
        assertTrue(text.onLongClick(text.getContentView()));
        CommonFloatMenuView menu = CommonFloatMenuHelper.holder.getCurrent().get().getMenuView();
        menu.getChildAt(MessageListIncomingTextItemViewTest.menuItem(menu, R.string.multi_select)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Choosing Multi-select ticks the row that was long-pressed and leaves the others
        // unticked.
        assertTrue(MessageListIncomingTextItemViewTest.row(list, 0).getCheckBox(false).isChecked());
        assertFalse(MessageListIncomingTextItemViewTest.row(list, 1).getCheckBox(false).isChecked());
        com.tencent.wework.common.views.TopBarView bar = MessageListIncomingTextItemViewTest.find(chat.getWindow().getDecorView(), com.tencent.wework.common.views.TopBarView.class);
        // nothing ticked: Forward does nothing
        MessageListIncomingTextItemViewTest.row(list, 0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        bar.getButton(8).performClick();
        assertEquals(null, shadowOf(chat).getNextStartedActivity());
        // The tap above unticked row 0, so this tap ticks it again and the next one adds row 1,
        // giving two ticked messages.
        MessageListIncomingTextItemViewTest.row(list, 0).performClick();
        MessageListIncomingTextItemViewTest.row(list, 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(MessageListIncomingTextItemViewTest.row(list, 1).getCheckBox(false).isChecked());
        assertEquals(chat.getString(R.string.forward), bar.getButton(8).getText().toString());
        bar.getButton(8).performClick();

        String shown = MessageListIncomingTextItemViewTest.pickChatAndSend(chat, 8303L, "fyi");
        // The returned text must mention the two forwarded messages and end with the send label as
        // shown.
        assertTrue(shown, shown.contains("2") && shown.endsWith("Send (1)"));
        ListView ops = MessageListIncomingTextItemViewTest.openList(8303L);
        // the ticked messages in the list's order, then the typed text once
        java.util.List<String> shownRows = new java.util.ArrayList<>();
        for (int i = 0; i < ops.getAdapter().getCount(); i++) {
            shownRows.add(MessageListIncomingTextItemViewTest.row(ops, i).getMessageContentTV().getText().toString());
        }
        assertEquals(java.util.Arrays.asList("hi all", "[File] plan.pdf", "fyi"), shownRows);
    }

}
