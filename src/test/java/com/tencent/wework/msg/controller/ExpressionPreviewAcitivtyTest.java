/*
 * Robolectric tests that the expression preview screens show a group chat's expression message and
 * forward it. A shared helper stubs the launch service, signs in, saves a group, writes a small
 * PNG, stores it as an emoji and adds a message carrying that emoji's digest. Each test then opens
 * the preview in one of three ways: through the row view's start helper, by tapping the chat
 * list's row, or through the message API. It builds the started activity from the recorded intent
 * and inspects its first fragment. Every test sets up its own registration, sign-in and
 * conversation before it creates any activity.
 */
package com.tencent.wework.msg.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import com.google.protobuf.nano.MessageNano;
import com.tencent.pb.emoji.storage.EmojiInfo;
import com.tencent.wecomponent.MK;
import com.tencent.wework.foundation.model.pb.WwConversation;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.launch.TestAccounts;
import com.tencent.wework.launch.api.ILaunch;
import com.tencent.wework.msg.model.MessageItem;
import com.tencent.wework.msg.views.MessageListDynamicExpressionBaseItemView;
import com.tencent.weworklocal.foundation.logic.ConversationService;
import com.tencent.weworklocal.foundation.model.Conversation;
import com.tencent.weworklocal.foundation.model.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;

import unnamed.EmojiManager;
import unnamed.ExpressionConfig;
import unnamed.IdRes4;

@RunWith(RobolectricTestRunner.class)
public class ExpressionPreviewAcitivtyTest {
    /**
     * Group id, used as both the local and the remote id so that saving and finding by either id
     * hit the same conversation.
     */
    private static final long CONVERSATION = 8401L;
    /**
     * Digest of the emoji that storedExpressionMessage inserted; it is static and rewritten on
     * each call, so it holds the latest call's value for the assertions.
     */
    private static String storedMd5;

    /** An expression someone sent in a group, kept on the device as expressions are once shown. */
    private static MessageItem storedExpressionMessage() throws Exception {
        // Installs a dynamic proxy as the launch service: one event-topic getter gets a fixed
        // string, boolean methods get false, and all other methods get null. The boolean methods
        // need a real value because a proxy that returns null for a primitive return type throws
        // NullPointerException.
        MK.register(ILaunch.class, (ILaunch) Proxy.newProxyInstance(ILaunch.class.getClassLoader(), new Class<?>[]{ILaunch.class},
                (proxy, method, args) -> method.getName().equals("get_SystemBroadcastReceiver_EventTopic_EVENT_TOPIC_SYSTEM_TIME")
                        ? "event_topic_system_time" : method.getReturnType() == boolean.class ? Boolean.FALSE : null));
        TestAccounts.signIn(500L, 9001L);
        WwConversation.Conversation conv = new WwConversation.Conversation();
        conv.type = Conversation.TYPE_GROUP;
        conv.id = CONVERSATION;
        conv.remoteId = CONVERSATION;
        Conversation.save(conv);

        // A blank 20 by 20 ARGB PNG in the app cache gives the emoji lookup a real image file to
        // read.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "smile.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Builds the emoji record from the file, then inserts it into emoji storage so the preview
        // can find the picture locally by its digest.
        EmojiInfo emoji = ExpressionConfig.getEmojiInfoByPath(picture.getPath(), true);
        EmojiManager.getStorage().insert(emoji);
        storedMd5 = emoji.getMd5();

        WwRichmessage.EmotionMessage emotion = new WwRichmessage.EmotionMessage();
        // Turns the hex digest into raw bytes and keeps leading zeros. The "01" prefix makes the
        // first byte 0x01, so toByteArray adds no sign byte and drops no zero digits: "00ab"
        // becomes "0100ab", which gives the bytes {01, 00, ab}.
        emotion.md5 = new java.math.BigInteger("01" + emoji.getMd5(), 16).toByteArray();
        // Drops that 0x01, leaving one byte per two hex digits, {00, ab} in the example.
        emotion.md5 = java.util.Arrays.copyOfRange(emotion.md5, 1, emotion.md5.length);
        WwMessage.Message info = new WwMessage.Message();
        info.contentType = 29;
        info.sender = 601L;
        info.content = MessageNano.toByteArray(emotion);
        Message message = Message.NewMessage();
        message.setInfo(info);
        ConversationService.getService().addLocalMessage(Conversation.find(CONVERSATION), message);
        // Reads the message back from the conversation instead of using the one built above, so
        // the item carries the stored local id that the forward intent is checked against. build
        // returns a list, and only its first item is used.
        return MessageItem.build(CONVERSATION, Conversation.TYPE_GROUP, new Message(ConversationService.messagesOf(CONVERSATION).get(0))).get(0);
    }

    @Test
    public void expressionOfAMessageOpensInItsPreviewAndForwardsThatMessage() throws Exception {
        MessageItem item = storedExpressionMessage();
        // A bare Activity is enough as the caller, because only the intent it is asked to start is
        // read back.
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        MessageListDynamicExpressionBaseItemView.startPreviewActivity(chat, ExpressionPreviewAcitivty.class, item);
        Intent started = shadowOf(chat).getNextStartedActivity();
        ExpressionPreviewAcitivty preview = Robolectric.buildActivity(ExpressionPreviewAcitivty.class, started).setup().get();
        // Runs work posted to the main looper so the fragment is attached and loaded before the
        // fragment manager is queried.
        shadowOf(Looper.getMainLooper()).idle();
        ExpressionPreviewPopularizationFragment fragment =
                (ExpressionPreviewPopularizationFragment) preview.getSupportFragmentManager().getFragments().get(0);

        assertEquals(storedMd5, fragment.emojiGifView.getEmojiInfo().getMd5());
        assertFalse("no group promotes this expression", preview.findViewById(IdRes4.footer_view).isShown());

        // A click at position 0 with null views starts the picker. Its intent must carry the
        // source conversation, the message's local id and user input that starts with the
        // expression marker.
        fragment.onItemClick(null, null, 0, 0);
        Intent picker = shadowOf(preview).getNextStartedActivity();
        assertEquals(CONVERSATION, picker.getLongExtra("extra_key_extra_data_long1", 0));
        assertEquals(item.getLocalId(), picker.getLongExtra("extra_key_extra_data_long2", 0));
        assertTrue(picker.getStringExtra("extra_key_forward_user_input").startsWith("[Expression]"));
    }

    /** A sticker message whose picture is not yet on the device: a tap on its chat row opens the preview with that picture. */
    @Test
    public void aTapOnAStickerRowPreviewsTheStickerTheMessageCarries() throws Exception {
        // Same proxy as in storedExpressionMessage; this test doesn't use that helper, so it
        // registers the proxy itself.
        MK.register(ILaunch.class, (ILaunch) Proxy.newProxyInstance(ILaunch.class.getClassLoader(), new Class<?>[]{ILaunch.class},
                (proxy, method, args) -> method.getName().equals("get_SystemBroadcastReceiver_EventTopic_EVENT_TOPIC_SYSTEM_TIME")
                        ? "event_topic_system_time" : method.getReturnType() == boolean.class ? Boolean.FALSE : null));
        TestAccounts.signIn(500L, 9001L);
        WwConversation.Conversation conv = new WwConversation.Conversation();
        conv.type = Conversation.TYPE_GROUP;
        conv.id = 8403L;
        conv.remoteId = 8403L;
        Conversation.save(conv);
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "thumbs.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        WwRichmessage.EmotionMessage emotion = new WwRichmessage.EmotionMessage();
        // The digest is given as a string's character bytes and no emoji record is stored, so the
        // preview can get the picture only through url, which points at the PNG just written.
        emotion.md5 = "0f1e2d3c4b5a69788796a5b4c3d2e1f0".getBytes();
        emotion.url = picture.getPath().getBytes();
        emotion.description = "thumbs".getBytes();
        emotion.width = 20;
        emotion.height = 20;
        WwMessage.Message info = new WwMessage.Message();
        info.contentType = 29;
        info.sender = 601L;
        info.content = MessageNano.toByteArray(emotion);
        Message message = Message.NewMessage();
        message.setInfo(info);
        ConversationService.getService().addLocalMessage(Conversation.find(8403L), message);

        Robolectric.buildActivity(com.tencent.wework.launch.WwMainActivity.class).setup();
        MessageListActivity chat = Robolectric.buildActivity(MessageListActivity.class, MessageListActivity.getStartIntent(8403L)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // getView builds row 0 directly from the adapter; the only message in this conversation is
        // that row.
        android.widget.ListView list = chat.findViewById(com.tencent.wework.R.id.message_list_view);
        com.tencent.wework.msg.views.MessageListBaseItemView<?> row =
                (com.tencent.wework.msg.views.MessageListBaseItemView<?>) list.getAdapter().getView(0, null, list);
        com.tencent.wework.msg.views.MessageListDynamicExpressionContentView sticker =
                (com.tencent.wework.msg.views.MessageListDynamicExpressionContentView) row.getClickTarget();
        assertEquals(picture.getPath(), sticker.getEmojiViewControl().getEmojiInfo().getEmoUrl());
        // A click on the target starts the preview; the started intent is then read from the
        // chat's shadow.
        row.getClickTarget().performClick();
        ExpressionPreviewAcitivty preview = Robolectric.buildActivity(ExpressionPreviewAcitivty.class, shadowOf(chat).getNextStartedActivity()).setup().get();
        ExpressionPreviewPopularizationFragment fragment =
                (ExpressionPreviewPopularizationFragment) preview.getSupportFragmentManager().getFragments().get(0);
        // The drawable arrives after loading, so the loop polls up to 50 times with 100 ms sleeps
        // (about 5 s), idling the main looper each round; if the picture never loads, the
        // assertions below fail.
        for (int i = 0; i < 50 && fragment.emojiGifView.getDrawable() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(picture.getPath(), fragment.emojiGifView.getEmojiInfo().getEmoUrl());
        assertTrue("the preview shows the sticker", fragment.emojiGifView.getDrawable() != null);
    }

    /** The preview opened from a merged message's detail (the message API) forwards its expression to the chosen conversation. */
    @Test
    public void theMixedDetailsPreviewForwardsItsExpression() throws Exception {
        MessageItem item = storedExpressionMessage();
        // A one-to-one conversation with no messages, so exactly one message afterwards shows that
        // a single copy was sent.
        WwConversation.Conversation target = new WwConversation.Conversation();
        target.type = Conversation.TYPE_SINGLE;
        target.id = 8402L;
        target.remoteId = 8402L;
        Conversation.save(target);
        Activity details = Robolectric.buildActivity(Activity.class).setup().get();
        // The message API opens MultipleMessageExpressionPreviewAcitivty, which hosts the same
        // fragment class as the chat path.
        new com.tencent.wework.msg.temp.MsgApiImpl().previewDynamicExpressionFromMixedDetailView(details, item);
        Intent started = shadowOf(details).getNextStartedActivity();
        MultipleMessageExpressionPreviewAcitivty preview =
                Robolectric.buildActivity(MultipleMessageExpressionPreviewAcitivty.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ExpressionPreviewPopularizationFragment fragment =
                (ExpressionPreviewPopularizationFragment) preview.getSupportFragmentManager().getFragments().get(0);

        // The chooser's result goes into the shared result holder under its key before
        // onActivityResult is called, because the intent passed in is empty and the chosen
        // conversation reaches the fragment only this way.
        unnamed.ResultHolder.getInstance().put(unnamed.ContactChooseService.KEY_RESULT, new Object[]{
                new com.tencent.wework.contact.model.ContactItem(3, new unnamed.ConversationItem2(Conversation.find(8402L)), false)});
        fragment.onActivityResult(0, Activity.RESULT_OK, new Intent());
        // Idles so the forward queued by the fragment is stored before the target's messages are
        // counted.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, ConversationService.messagesOf(8402L).size());
        // The copy keeps the source message's content type of 29.
        assertEquals(29, ConversationService.messagesOf(8402L).get(0).contentType);
    }
}
