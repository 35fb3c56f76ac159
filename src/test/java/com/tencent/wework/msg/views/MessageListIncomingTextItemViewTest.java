package com.tencent.wework.msg.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wecomponent.MK;
import com.tencent.wework.R;
import com.tencent.wework.common.model.CommonFloatMenuHelper;
import com.tencent.wework.common.views.CommonFloatMenuView;
import com.tencent.wework.foundation.model.pb.WwConversation;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.model.pb.WwUser;
import com.tencent.wework.launch.TestAccounts;
import com.tencent.wework.launch.api.ILaunch;
import com.tencent.wework.msg.controller.MessageListActivity;
import com.tencent.weworklocal.foundation.logic.ConversationService;
import com.tencent.weworklocal.foundation.model.Conversation;
import com.tencent.weworklocal.foundation.model.Message;
import com.tencent.weworklocal.foundation.model.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Proxy;


@RunWith(RobolectricTestRunner.class)
public class MessageListIncomingTextItemViewTest {
    private static final long CONVERSATION = 8301L;

    @Before
    public void setUp() {
        // The launch module is not built yet: the conversation engine reads this topic from it (as MessageListActivityTest).
        MK.register(ILaunch.class, (ILaunch) Proxy.newProxyInstance(ILaunch.class.getClassLoader(), new Class<?>[]{ILaunch.class},
                (proxy, method, args) -> method.getName().equals("get_SystemBroadcastReceiver_EventTopic_EVENT_TOPIC_SYSTEM_TIME")
                        ? "event_topic_system_time" : method.getReturnType() == boolean.class ? Boolean.FALSE : null));
        TestAccounts.signIn(1001, 2001);
        for (com.tencent.wework.foundation.model.pb.WwMessage.Message old : ConversationService.messagesOf(CONVERSATION)) {
            stubs.engine.EngineStore.get().remove(Message.TABLE, old.id);
        }
        WwConversation.Conversation info = new WwConversation.Conversation();
        info.type = Conversation.TYPE_GROUP;
        info.id = CONVERSATION;
        info.remoteId = CONVERSATION;
        info.name = "Project";
        Conversation.save(info);
        WwUser.User ann = new WwUser.User();
        ann.remoteId = 600L;
        ann.name = "Ann".getBytes();
        User.save(ann);
        seed(CONVERSATION);
    }

    /** Ann's text "hi all" and her file plan.pdf in the conversation. */
    static void seed(long conversation) {
        Message text = textMessage("hi all");
        text.getInfo().sender = 600L;
        ConversationService.getService().addLocalMessage(Conversation.find(conversation), text);
        WwRichmessage.FileMessage file = new WwRichmessage.FileMessage();
        file.fileName = "plan.pdf".getBytes();
        Message fileMessage = Message.NewMessage();
        com.tencent.wework.foundation.model.pb.WwMessage.Message fileInfo = new com.tencent.wework.foundation.model.pb.WwMessage.Message();
        fileInfo.contentType = 8;
        fileInfo.content = MessageNano.toByteArray(file);
        fileInfo.sender = 600L;
        fileMessage.setInfo(fileInfo);
        ConversationService.getService().addLocalMessage(Conversation.find(conversation), fileMessage);
    }

    /** A text message as the chat sends one: one text part in a rich message. */
    private static Message textMessage(String content) {
        WwRichmessage.TextMessage textPart = new WwRichmessage.TextMessage();
        textPart.content = content.getBytes();
        com.tencent.wework.foundation.model.pb.WwRichmessageBase.Message part = new com.tencent.wework.foundation.model.pb.WwRichmessageBase.Message();
        part.data = MessageNano.toByteArray(textPart);
        com.tencent.wework.foundation.model.pb.WwRichmessageBase.RichMessage rich = new com.tencent.wework.foundation.model.pb.WwRichmessageBase.RichMessage();
        rich.messages = new com.tencent.wework.foundation.model.pb.WwRichmessageBase.Message[]{part};
        com.tencent.wework.foundation.model.pb.WwMessage.Message info = new com.tencent.wework.foundation.model.pb.WwMessage.Message();
        info.content = MessageNano.toByteArray(rich);
        Message message = Message.NewMessage();
        message.setInfo(info);
        return message;
    }

    /** Opened over the main screen, as the conversation list opens it (a chat alone is sent back to the main screen). */
    private static ListView openList() {
        return openList(CONVERSATION);
    }

    static ListView openList(long conversation) {
        Robolectric.buildActivity(com.tencent.wework.launch.WwMainActivity.class).setup();
        MessageListActivity activity = Robolectric.buildActivity(MessageListActivity.class,
                MessageListActivity.getStartIntent(conversation)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = activity.findViewById(R.id.message_list_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    static MessageListIncomingTextItemView row(ListView list, int position) {
        return (MessageListIncomingTextItemView) list.getAdapter().getView(position, null, list);
    }

    @Test
    public void storedMessagesOfTwoKindsShowAsMessageRowsWithTheirSender() {
        ListView list = openList();
        assertEquals(2, list.getAdapter().getCount());
        MessageListIncomingTextItemView text = row(list, 0);
        assertEquals("hi all", text.getMessageContentTV().getText().toString());
        assertEquals("Ann", text.getNewTitleView().getText().toString().trim());
        MessageListIncomingTextItemView file = row(list, 1);
        assertEquals("[File] plan.pdf", file.getMessageContentTV().getText().toString());
        assertEquals(View.VISIBLE, file.getNewTitleView().getVisibility());
    }

    @Test
    public void deleteFromTheLongPressMenuTakesTheMessageOutOfTheStore() {
        ListView list = openList();
        MessageListIncomingTextItemView text = row(list, 0);
        assertTrue(text.onLongClick(text.getContentView()));
        CommonFloatMenuHelper helper = CommonFloatMenuHelper.holder.getCurrent().get();
        assertNotNull(helper);
        CommonFloatMenuView menu = helper.getMenuView();
        int delete = -1;
        for (int i = 0; i < menu.getItems().size(); i++) {
            if (menu.getItems().get(i).getTitle().equals(text.getContext().getString(R.string.delete))) {
                delete = i;
            }
        }
        assertTrue("the menu offers Delete", delete >= 0);
        menu.getChildAt(delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        clickPositive(dialog);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ConversationService.messagesOf(CONVERSATION).size());
        assertFalse(ConversationService.messagesOf(CONVERSATION).get(0).contentType == 0);
        assertEquals(1, list.getAdapter().getCount());
    }

    private static void clickPositive(android.app.Dialog dialog) {
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    static int menuItem(CommonFloatMenuView menu, int titleRes) {
        for (int i = 0; i < menu.getItems().size(); i++) {
            if (menu.getItems().get(i).getTitle().equals(menu.getContext().getString(titleRes))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * A text's link markup shows as its text and a touch on it opens the link, as written when it holds "&"; a long
     * press on the row shows its menu after the touch too; a plain address stays plain text.
     */
    @Test
    public void aTouchOnATextsLinkOpensIt() {
        for (String content : new String[]{"Plan at <a href=\"https://example.com/plan\">the plan page</a>",
                "Berth list at <a href=\"https://example.com/berths?day=1&amp;shift=2\">tides &amp; berths</a>", "at https://example.com/x"}) {
            Message text = textMessage(content);
            text.getInfo().sender = 600L;
            ConversationService.getService().addLocalMessage(Conversation.find(CONVERSATION), text);
        }
        ListView list = openList();
        // the list laid out at the screen's size, as the user sees it
        list.requestLayout();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals("https://example.com/plan", tapOn(list, "Plan at the plan page", "plan page").getDataString());
        // after the touch on its link, a long press on the row still shows its menu
        android.widget.TextView plan = shownText(list, "Plan at the plan page");
        longPress(list, plan, plan.getTotalPaddingLeft() + 1, plan.getTotalPaddingTop() + plan.getLayout().getLineBaseline(0) - 1);
        assertTrue("a long press shows the row's menu", CommonFloatMenuHelper.holder.getCurrent().get().isShowing());
        assertEquals("https://example.com/berths?day=1&shift=2", tapOn(list, "Berth list at tides & berths", "berths").getDataString());

        CharSequence plain = row(list, 4).getMessageContentTV().getText();
        assertEquals("at https://example.com/x", plain.toString());
        assertEquals(0, android.text.SpannableString.valueOf(plain).getSpans(0, plain.length(), android.text.style.ClickableSpan.class).length);
    }

    /** The text view of the row shown with the text given. */
    private static android.widget.TextView shownText(ListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            android.widget.TextView shown = ((MessageListIncomingTextItemView) list.getChildAt(i)).getMessageContentTV();
            if (shown.getText().toString().equals(text)) {
                return shown;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** A tap on the word given of the row shown with the text given; the screen it starts. */
    private static android.content.Intent tapOn(ListView list, String text, String word) {
        android.widget.TextView shown = shownText(list, text);
        android.text.Layout layout = shown.getLayout();
        int at = text.indexOf(word);
        return tap(list, shown, shown.getTotalPaddingLeft() + (int) layout.getPrimaryHorizontal(at),
                shown.getTotalPaddingTop() + layout.getLineBaseline(layout.getLineForOffset(at)) - 1);
    }

    /**
     * Forward from a text row's menu: the picker's answer comes back to the chat, the forward dialog shows the text,
     * and the message goes to the picked conversation followed by the text typed on the dialog.
     */
    @Test
    public void forwardFromATextRowSendsItAndTheTypedTextToThePickedChat() {
        saveChat(8302L, "", 600L);
        ListView list = openList();
        MessageListActivity chat = (MessageListActivity) list.getContext();
        MessageListIncomingTextItemView text = row(list, 0);
        assertTrue(text.onLongClick(text.getContentView()));
        CommonFloatMenuView menu = CommonFloatMenuHelper.holder.getCurrent().get().getMenuView();
        assertTrue("the menu offers Favorite", menuItem(menu, R.string.favorite) >= 0);
        menu.getChildAt(menuItem(menu, R.string.forward)).performClick();

        String shown = pickChatAndSend(chat, 8302L, "for you");
        // the one-to-one chat (no name of its own) is named by the colleague, as the Messages tab names it
        assertTrue(shown, shown.startsWith("Ann\n") && shown.contains("hi all"));

        java.util.List<com.tencent.wework.foundation.model.pb.WwMessage.Message> sent = ConversationService.messagesOf(8302L);
        assertEquals(2, sent.size());
        assertTrue(new String(sent.get(0).content).contains("hi all"));
        assertTrue(new String(sent.get(1).content).contains("for you"));
    }

    /**
     * A finger's tap on a picture's row opens it in the viewer, on the row's blank part or on its text; forwarded from
     * its row it arrives whole and opens the same way in the picked chat.
     */
    @Test
    public void aForwardedPictureArrivesAndOpens() throws Exception {
        // the clock past the test before's tap on the dialog's Send (a tap soon after the last is dropped)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        saveChat(8306L, "Pics");
        java.io.File png = java.io.File.createTempFile("gate", ".png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(png)) {
            android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        addPicture(CONVERSATION, png.getPath());
        ListView list = openList();
        View shown = list.getChildAt(2);
        assertEquals(png.getPath(), tapAndView(list, shown, shown.getWidth() - 1, shown.getHeight() / 2));
        MessageListIncomingTextItemView row = row(list, 2);
        assertTrue(row.onLongClick(row.getContentView()));
        CommonFloatMenuView menu = CommonFloatMenuHelper.holder.getCurrent().get().getMenuView();
        menu.getChildAt(menuItem(menu, R.string.forward)).performClick();
        pickChatAndSend((MessageListActivity) list.getContext(), 8306L, "");

        ListView pics = openList(8306L);
        View text = ((MessageListIncomingTextItemView) pics.getChildAt(0)).getContentView();
        assertEquals(png.getPath(), tapAndView(pics, text, text.getWidth() / 2, text.getHeight() / 2));
    }

    /** A picture whose file is not there: the viewer opened on it says it failed to load. */
    @Test
    public void aPictureThatFailsToLoadIsToldSo() {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        saveChat(8307L, "Gone");
        addPicture(8307L, "/pics/gone.png");
        ListView list = openList(8307L);
        View shown = list.getChildAt(0);
        android.content.Intent viewer = tap(list, shown, shown.getWidth() - 1, shown.getHeight() / 2);
        org.robolectric.shadows.ShadowToast.reset();
        Robolectric.buildActivity(com.tencent.wework.msg.controller.ShowImageController.class, viewer).setup();
        for (long end = System.currentTimeMillis() + 10000; org.robolectric.shadows.ShadowToast.getTextOfLatestToast() == null
                && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
        assertEquals("Image load error", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    /** A picture message with the picture at url, in the conversation given. */
    private static void addPicture(long conversation, String url) {
        WwRichmessage.FileMessage picture = new WwRichmessage.FileMessage();
        picture.fileName = "gate.png".getBytes();
        picture.url = url.getBytes();
        Message message = Message.NewMessage();
        message.setInfo(new com.tencent.wework.foundation.model.pb.WwMessage.Message());
        message.getInfo().contentType = 7;
        message.getInfo().content = MessageNano.toByteArray(picture);
        ConversationService.getService().addLocalMessage(Conversation.find(conversation), message);
    }

    /** A finger's tap (down, then up) on the list at x, y of the view shown in it; the screen it starts. */
    private static android.content.Intent tap(ListView list, View view, int x, int y) {
        android.graphics.Rect at = new android.graphics.Rect(x, y, x, y);
        list.offsetDescendantRectToMyCoords(view, at);
        shadowOf((MessageListActivity) list.getContext()).clearNextStartedActivities();
        long now = android.os.SystemClock.uptimeMillis();
        for (int action : new int[]{android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            list.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, action, at.left, at.top, 0));
        }
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        return shadowOf((MessageListActivity) list.getContext()).getNextStartedActivity();
    }

    /** A finger held on the list at x, y of the view shown in it past the long-press time, then lifted. */
    private static void longPress(ListView list, View view, int x, int y) {
        android.graphics.Rect at = new android.graphics.Rect(x, y, x, y);
        list.offsetDescendantRectToMyCoords(view, at);
        long now = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, at.left, at.top, 0));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 1000, android.view.MotionEvent.ACTION_UP, at.left, at.top, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The tap, then what the picture viewer it starts shows; over a picture that loads it toasts no failure. */
    private static String tapAndView(ListView list, View view, int x, int y) {
        android.content.Intent viewer = tap(list, view, x, y);
        assertNotNull("the tap starts the viewer", viewer);
        org.robolectric.shadows.ShadowToast.reset();
        androidx.fragment.app.FragmentActivity shown = Robolectric.buildActivity(com.tencent.wework.msg.controller.ShowImageController.class, viewer).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertNull(org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        com.tencent.wework.msg.controller.ShowImageFragment page = (com.tencent.wework.msg.controller.ShowImageFragment) shown.getSupportFragmentManager().getFragments().get(0);
        return page.adapter.getItemData(0).fileUrl;
    }

    static <V> V find(View view, Class<V> kind) {
        if (kind.isInstance(view)) {
            return kind.cast(view);
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            V found = find(((android.view.ViewGroup) view).getChildAt(i), kind);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A chat saved as a single chat with the members given, emptied of messages. */
    static void saveChat(long id, String name, long... members) {
        WwConversation.Conversation target = new WwConversation.Conversation();
        target.type = Conversation.TYPE_SINGLE;
        target.id = id;
        target.remoteId = id;
        target.name = name;
        target.members = new WwConversation.ConvMember[members.length];
        for (int i = 0; i < members.length; i++) {
            target.members[i] = new WwConversation.ConvMember();
            target.members[i].userRemoteId = members[i];
        }
        Conversation.save(target);
        for (com.tencent.wework.foundation.model.pb.WwMessage.Message old : ConversationService.messagesOf(id)) {
            stubs.engine.EngineStore.get().remove(Message.TABLE, old.id);
        }
    }

    /**
     * The forward picker the chat opened: the chat's row tapped (which ends the choice), then the forward dialog's Send
     * with the text typed on it. Returns the name the dialog gives the chat and a line break, what it showed of what
     * is forwarded, then its Send button's text.
     */
    static String pickChatAndSend(android.app.Activity chat, long targetId, String typed) {
        org.robolectric.shadows.ShadowActivity.IntentForResult asked = shadowOf(chat).getNextStartedActivityForResult();
        com.tencent.wework.contact.controller.CommonSelectActivity picker = Robolectric.buildActivity(
                com.tencent.wework.contact.controller.CommonSelectActivity.class, asked.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        com.tencent.wework.contact.controller.CommonSelectFragment page = picker.getRootFragment();
        java.util.List<com.tencent.wework.contact.model.ContactItem> rows = page.adapter.getDataList();
        int row = -1;
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).mType == 3 && rows.get(i).getItemId() == targetId) {
                row = i;
            }
        }
        assertTrue("the picker lists the recent chat", row >= 0);
        // one pick ends the choice: the tapped chat goes back to the chat screen
        page.onItemClick(page.listView, null, page.listView.getHeaderViewsCount() + row, page.adapter.getItemId(row));
        assertTrue(picker.isFinishing());
        shadowOf(chat).receiveResult(asked.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();

        org.robolectric.android.controller.ActivityController<com.tencent.wework.msg.utils.ForwardDialogUtil> dialog = Robolectric.buildActivity(
                com.tencent.wework.msg.utils.ForwardDialogUtil.class, shadowOf(chat).getNextStartedActivity()).setup();
        android.widget.TextView shown = dialog.get().findViewById(unnamed.IdRes4.TEXT_INFO_ID);
        String text = (shown.isShown() ? shown.getText().toString() : "")
                + ((android.widget.TextView) dialog.get().findViewById(unnamed.IdRes4.dialog_ok_button)).getText();
        ((android.widget.EditText) dialog.get().findViewById(unnamed.IdRes4.EDIT_TEXT_ID)).setText(typed);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        androidx.recyclerview.widget.RecyclerView to = dialog.get().findViewById(unnamed.IdRes4.RECYCLER_VIEW_ID);
        text = find(to.getChildAt(0), android.widget.TextView.class).getText() + "\n" + text;
        dialog.get().findViewById(unnamed.IdRes4.dialog_ok_button).performClick();
        dialog.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        return text;
    }
}
