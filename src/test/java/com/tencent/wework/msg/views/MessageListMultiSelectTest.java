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
        new MessageListIncomingTextItemViewTest().setUp();
    }

    /** Multi-select from a row's menu: the rows tick, and Forward sends the ticked messages to the chat picked. */
    @Test
    public void ticksFromMultiSelectForwardTheMessagesToThePickedChat() {
        MessageListIncomingTextItemViewTest.saveChat(8303L, "Ops");
        MessageListIncomingTextItemViewTest.saveChat(8305L, "Ann");
        MessageListIncomingTextItemViewTest.seed(8305L);
        ListView list = MessageListIncomingTextItemViewTest.openList(8305L);
        MessageListActivity chat = (MessageListActivity) list.getContext();
        MessageListIncomingTextItemView text = MessageListIncomingTextItemViewTest.row(list, 0);
        assertTrue(text.onLongClick(text.getContentView()));
        CommonFloatMenuView menu = CommonFloatMenuHelper.holder.getCurrent().get().getMenuView();
        menu.getChildAt(MessageListIncomingTextItemViewTest.menuItem(menu, R.string.multi_select)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(MessageListIncomingTextItemViewTest.row(list, 0).getCheckBox(false).isChecked());
        assertFalse(MessageListIncomingTextItemViewTest.row(list, 1).getCheckBox(false).isChecked());
        MessageListIncomingTextItemViewTest.row(list, 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(MessageListIncomingTextItemViewTest.row(list, 1).getCheckBox(false).isChecked());
        com.tencent.wework.common.views.TopBarView bar = MessageListIncomingTextItemViewTest.find(chat.getWindow().getDecorView(), com.tencent.wework.common.views.TopBarView.class);
        assertEquals(chat.getString(R.string.forward), bar.getButton(8).getText().toString());
        bar.getButton(8).performClick();

        String shown = MessageListIncomingTextItemViewTest.pickChatAndSend(chat, 8303L, "fyi");
        assertTrue(shown, shown.contains("2"));
        ListView ops = MessageListIncomingTextItemViewTest.openList(8303L);
        // the ticked messages in the list's order, each followed by the typed text (the encrypted forward's way)
        java.util.List<String> shownRows = new java.util.ArrayList<>();
        for (int i = 0; i < ops.getAdapter().getCount(); i++) {
            shownRows.add(MessageListIncomingTextItemViewTest.row(ops, i).getMessageContentTV().getText().toString());
        }
        assertEquals(java.util.Arrays.asList("hi all", "fyi", "[File] plan.pdf", "fyi"), shownRows);
    }

}
