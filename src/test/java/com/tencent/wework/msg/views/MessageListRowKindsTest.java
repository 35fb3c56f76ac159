/*
 * Checks that a group chat's message list builds a row class for each message kind and that those
 * rows act on taps and long presses. setUp stubs the launch module, signs in, clears the chat's
 * stored messages and seeds four: a link, a markdown text, a link-typed message whose bytes do not
 * parse, and an app notice. openList sets up the main activity before the chat screen and lays the
 * list out at a fixed size. rows asks the adapter for a fresh view per position, and first picks
 * the first row of a given class for the checks.
 */
package com.tencent.wework.msg.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wecomponent.MK;
import com.tencent.wework.R;
import com.tencent.wework.foundation.model.pb.LinkMessageProto;
import com.tencent.wework.foundation.model.pb.WwConversation;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.launch.TestAccounts;
import com.tencent.wework.launch.api.ILaunch;
import com.tencent.wework.msg.controller.MessageListActivity;
import com.tencent.wework.msg.model.LinkMessageItem;
import com.tencent.weworklocal.foundation.logic.ConversationService;
import com.tencent.weworklocal.foundation.model.Conversation;
import com.tencent.weworklocal.foundation.model.Message;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;

/** The chat's list gives each message kind its own row: a link its card, markdown styled text, an app's notice its card. */
@RunWith(RobolectricTestRunner.class)
public class MessageListRowKindsTest {
    /**
     * Every seeded message goes to this group chat, and the tests open it by this id.
     */
    private static final long CONVERSATION = 8311L;

    @Before
    public void setUp() {
        // The stub answers one method with a topic string, every boolean method with false and all
        // others with null, so startup code calling the launch module gets a value without the
        // real module.
        MK.register(ILaunch.class, (ILaunch) Proxy.newProxyInstance(ILaunch.class.getClassLoader(), new Class<?>[]{ILaunch.class},
                (proxy, method, args) -> method.getName().equals("get_SystemBroadcastReceiver_EventTopic_EVENT_TOPIC_SYSTEM_TIME")
                        ? "event_topic_system_time" : method.getReturnType() == boolean.class ? Boolean.FALSE : null));
        TestAccounts.signIn(1001, 2001);
        // Messages left from an earlier test are removed first, so the list holds only those
        // seeded below and the count of four holds.
        for (com.tencent.wework.foundation.model.pb.WwMessage.Message old : ConversationService.messagesOf(CONVERSATION)) {
            stubs.engine.EngineStore.get().remove(Message.TABLE, old.id);
        }
        WwConversation.Conversation info = new WwConversation.Conversation();
        info.type = Conversation.TYPE_GROUP;
        info.id = CONVERSATION;
        info.remoteId = CONVERSATION;
        info.name = "Team";
        Conversation.save(info);
        LinkMessageProto.LinkMessage link = new LinkMessageProto.LinkMessage();
        link.title = "Release notes".getBytes();
        link.description = "What changed".getBytes();
        link.linkUrl = "https://example.org/notes".getBytes();
        // Content type 13 carries an encoded link proto, which the list turns into a link card
        // row.
        add(13, MessageNano.toByteArray(link));
        WwRichmessage.Markdown markdown = new WwRichmessage.Markdown();
        markdown.content = "**Build** passed".getBytes();
        add(80, MessageNano.toByteArray(markdown));
        // Same type as the link but with bytes that are not a valid link proto, to check the
        // fallback to a text row.
        add(13, new byte[]{(byte) 0xFF, 0x01});
        com.tencent.wework.foundation.model.pb.AdminMessageProto.AdminMessage notice = new com.tencent.wework.foundation.model.pb.AdminMessageProto.AdminMessage();
        notice.title = "Payroll ready".getBytes();
        notice.description = "March payslips".getBytes();
        notice.link = "https://example.org/pay".getBytes();
        add(501, MessageNano.toByteArray(notice));
    }

    /**
     * Builds a message with the given type and encoded content, all from the same sender, and
     * stores it locally in the test chat so that the list shows it when opened.
     */
    private static void add(int contentType, byte[] content) {
        com.tencent.wework.foundation.model.pb.WwMessage.Message info = new com.tencent.wework.foundation.model.pb.WwMessage.Message();
        info.contentType = contentType;
        info.content = content;
        info.sender = 600L;
        Message message = Message.NewMessage();
        message.setInfo(info);
        ConversationService.getService().addLocalMessage(Conversation.find(CONVERSATION), message);
    }

    private static ListView openList() {
        Robolectric.buildActivity(com.tencent.wework.launch.WwMainActivity.class).setup();
        MessageListActivity activity = Robolectric.buildActivity(MessageListActivity.class,
                MessageListActivity.getStartIntent(CONVERSATION)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = activity.findViewById(R.id.message_list_view);
        // Measuring and laying out the list at 1080×1920 gives it a size before rows are built.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** The rows of the list, each made for its position. */
    private static java.util.List<View> rows(ListView list) {
        java.util.List<View> rows = new java.util.ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Passing null as the convert view makes the adapter build a new row for each position
            // rather than recycle one.
            rows.add(list.getAdapter().getView(i, null, list));
        }
        return rows;
    }

    /**
     * Returns the first row that is an instance of kind, cast to it, or null when there is none.
     */
    private static <V> V first(java.util.List<View> rows, Class<V> kind) {
        for (View row : rows) {
            if (kind.isInstance(row)) {
                return kind.cast(row);
            }
        }
        return null;
    }

    /** A link row's long press offers Forward and Favorite; Forward sends the link to the chat picked, where it is a link row. */
    @Test
    public void forwardFromALinkRowSendsTheLinkToThePickedChat() {
        // Chat 8304 is saved only as the target the link is forwarded to.
        MessageListIncomingTextItemViewTest.saveChat(8304L, "Docs");
        ListView list = openList();
        MessageListLinkBaseItemView row = first(rows(list), MessageListLinkBaseItemView.class);
        // The long press must be handled; it opens the float menu that is read from the helper's
        // current holder.
        assertTrue(row.onLongClick(row.getContentView()));
        com.tencent.wework.common.views.CommonFloatMenuView menu = com.tencent.wework.common.model.CommonFloatMenuHelper.holder.getCurrent().get().getMenuView();
        assertTrue("the menu offers Favorite", MessageListIncomingTextItemViewTest.menuItem(menu, R.string.favorite) >= 0);
        menu.getChildAt(MessageListIncomingTextItemViewTest.menuItem(menu, R.string.forward)).performClick();

        MessageListIncomingTextItemViewTest.pickChatAndSend((android.app.Activity) list.getContext(), 8304L, "");
        // The target chat is reopened, and its first link row must show the forwarded title, so
        // the link kept its kind.
        MessageListLinkBaseItemView sent = first(rows(MessageListIncomingTextItemViewTest.openList(8304L)), MessageListLinkBaseItemView.class);
        assertEquals("Release notes", ((MessageListLinkContentItemView) sent.getContentView()).titleView.getText().toString());
    }

    @Test
    public void linkAndMarkdownMessagesShowInRowsOfTheirKind() {
        java.util.List<View> rows = rows(openList());
        // One row per seeded message: link, markdown, malformed link and notice.
        assertEquals(4, rows.size());
        MessageListLinkBaseItemView linkRow = first(rows, MessageListLinkBaseItemView.class);
        MessageListLinkContentItemView card = (MessageListLinkContentItemView) linkRow.getContentView();
        assertEquals("Release notes", card.titleView.getText().toString());
        MessageListMarkDownIncomingItemView markdownRow = first(rows, MessageListMarkDownIncomingItemView.class);
        // The markdown's bold markers are not shown; only the styled text remains.
        assertEquals("Build passed", markdownRow.getMessageContentTV().getText().toString());
        // the link message without its link (it failed to parse) stays a text row
        assertTrue(first(rows, MessageListIncomingTextItemView.class) != null);
        MessageListAppAdminIncomingItemView admin = first(rows, MessageListAppAdminIncomingItemView.class);
        // The notice card shows the notice's title and description in its card title and subject
        // views.
        assertEquals("Payroll ready", ((android.widget.TextView) admin.getContentView().findViewById(R.id.message_card_title)).getText().toString());
        assertEquals("March payslips", ((android.widget.TextView) admin.getContentView().findViewById(R.id.message_card_subject)).getText().toString());
    }

    @Test
    public void aTapOnTheLinkCardOpensItsPage() {
        MessageListLinkBaseItemView row = first(rows(openList()), MessageListLinkBaseItemView.class);
        row.onClick(row.getClickTarget());
        Intent started = shadowOf(row.getActivity()).getNextStartedActivity();
        // The started activity's extras must contain the link's URL; if the check fails, the
        // message shows the intent.
        assertTrue(String.valueOf(started), started != null && String.valueOf(started.getExtras()).contains("https://example.org/notes"));
        // An empty link item with a null last argument opens nothing, so openLinkPreview returns
        // false.
        assertFalse(MessageListLinkBaseItemView.openLinkPreview(row.getActivity(), new LinkMessageItem(), null));
    }

    /** A tap on an expression message's row opens the expression's preview of that message. */
    @Test
    public void anExpressionRowOpensItsPreview() {
        // This test adds a fifth message after setUp, an expression message of type 29, so the
        // rows now include it besides the other four.
        WwRichmessage.EmotionMessage emotion = new WwRichmessage.EmotionMessage();
        emotion.type = 2;
        emotion.md5 = "0a1b".getBytes();
        add(29, MessageNano.toByteArray(emotion));
        MessageListDynamicExpressionBaseItemView row = first(rows(openList()), MessageListDynamicExpressionBaseItemView.class);
        row.getClickTarget().performClick();
        // The tap must start the expression preview activity, which is then built from that same
        // intent.
        Intent intent = shadowOf((android.app.Activity) row.getContext()).getNextStartedActivity();
        assertEquals(com.tencent.wework.msg.controller.ExpressionPreviewAcitivty.class.getName(), intent.getComponent().getClassName());
        androidx.fragment.app.FragmentActivity preview = Robolectric.buildActivity(com.tencent.wework.msg.controller.ExpressionPreviewAcitivty.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        com.tencent.wework.msg.controller.ExpressionPreviewPopularizationFragment page =
                (com.tencent.wework.msg.controller.ExpressionPreviewPopularizationFragment) preview.getSupportFragmentManager().getFragments().get(0);
        // The preview fragment must carry the tapped message, checked by its content type of 29.
        assertEquals(29, page.previewMessage.getContentType());
    }
}
