/*
 * Covers AppInteractHelper in five areas. It stores text shared from another app's intent into a
 * chat. It refuses a share that is empty or goes to a chat muted by its owner. It accepts a
 * forwarded buffer only when the engine stub holds a matching encrypted forward. It checks the
 * host of jump and SSO links, and it parses query values. The pending share item lives in
 * AppInteractHelper's static state, so setUp resets it after building a fresh signed-in user, peer
 * and chat. Share calls are followed by idling the main looper before results are read.
 */
package com.tencent.wework.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.tencent.wework.api.model.WWMediaBufferMessage;
import com.tencent.wework.foundation.logic.ConversationService;
import com.tencent.wework.foundation.model.pb.WwConversation;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.model.pb.WwRichmessageBase;
import com.tencent.wework.foundation.model.pb.WwUser;
import com.tencent.weworklocal.foundation.model.Conversation;
import com.tencent.weworklocal.foundation.model.User;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import conv_proto.ConvProto;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.engine.EngineStore;
import unnamed.ConversationManager;

@RunWith(RobolectricTestRunner.class)
public class AppInteractHelperTest {
    private Activity activity;
    /**
     * The one-to-one chat with user 200; its info id names the target in share calls and in
     * stored().
     */
    private Conversation conv;

    @Before
    public void setUp() {
        // Clearing first keeps messages, forwards and settings from earlier tests out of what each
        // test reads.
        EngineStore.get().clear();
        TestAccounts.signIn(100, 0);
        WwUser.User peer = new WwUser.User();
        peer.remoteId = 200;
        User.save(peer);
        // The peer is saved just above so that User.find(200) can return it as the chat's member.
        conv = ConversationManager.get().createConversationNow(new User[]{User.find(200)}, "");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Starts each test with no pending share item.
        AppInteractHelper.setShareItem(null);
    }

    private List<WwMessage.Message> stored() {
        // Fully qualified to tell the local ConversationService apart from the imported foundation
        // one.
        return com.tencent.weworklocal.foundation.logic.ConversationService.messagesOf(conv.getInfo().id);
    }

    @Test
    public void textSharedByAnotherAppIsStoredInTheChosenChat() throws Exception {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "minutes of the meeting");
        // Accepted because the intent carries EXTRA_TEXT.
        assertTrue(AppInteractHelper.getInstance().updateShareItemFromIntent(intent, "com.example.notes"));

        AppInteractHelper.getInstance().doShareToConversation(activity, conv.getInfo().id, false);
        // Idling runs the work the share posted before the messages are read.
        shadowOf(Looper.getMainLooper()).idle();

        List<WwMessage.Message> messages = stored();
        assertEquals(1, messages.size());
        // The text is stored as contentType 0, with content holding a RichMessage whose first part
        // wraps a TextMessage; decoding both layers gives back the shared text.
        assertEquals(0, messages.get(0).contentType);
        WwRichmessageBase.RichMessage rich = WwRichmessageBase.RichMessage.parseFrom(messages.get(0).content);
        assertEquals("minutes of the meeting",
                new String(WwRichmessage.TextMessage.parseFrom(rich.messages[0].data).content, StandardCharsets.UTF_8));
    }

    @Test
    public void aShareWithoutTextOrFileIsRefused() {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain");
        // With neither EXTRA_TEXT nor a stream, the update returns false, yet a share item with
        // shareType 4 is still set.
        assertFalse(AppInteractHelper.getInstance().updateShareItemFromIntent(intent, "com.example.notes"));
        assertEquals(4, AppInteractHelper.getShareItem().shareType);
    }

    @Test
    public void aChatMutedByItsOwnerTakesNoShare() {
        WwConversation.Conversation info = conv.getInfo();
        // The chat is fully muted and owned by 200, not by the signed-in user 100, so the share
        // must store nothing.
        info.allForbidden = true;
        info.ownerId = 200;
        Conversation.save(info);
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "hi");
        AppInteractHelper.getInstance().updateShareItemFromIntent(intent, "com.example.notes");

        AppInteractHelper.getInstance().doShareToConversation(activity, info.id, false);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(stored().isEmpty());
    }

    @Test
    public void forwardedBufferIsSharedOnlyWhenTheServerKnowsIt() {
        // The decrypted response the stub gives back for a matching buffer: one item with
        // contentType 0 and one byte of content.
        ConvProto.SingleForwardMsgResultItem item = new ConvProto.SingleForwardMsgResultItem();
        item.contenttype = 0;
        item.content = "x".getBytes(StandardCharsets.UTF_8);
        ConvProto.DecryptMutiForwardMsgRsp rsp = new ConvProto.DecryptMutiForwardMsgRsp();
        rsp.msgList = new ConvProto.SingleForwardMsgResultItem[]{item};
        byte[] known = {1, 2, 3};
        // Stored under key 1 next to the bytes {1, 2, 3}, which a buffer must match to be
        // decrypted.
        EngineStore.get().put(ConversationService.TABLE_ENCRYPTED_FORWARD, 1, new ConversationService.EncryptedForward(known, rsp));

        List<Boolean> answers = new ArrayList<>();
        // Buffer {9} matches nothing, so the callback gets false and no share item is set.
        AppInteractHelper.getInstance().decryptBufferMessage(buffer(new byte[]{9}), "", "", answers::add);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(AppInteractHelper.getShareItem());

        AppInteractHelper.getInstance().decryptBufferMessage(buffer(known), "", "", answers::add);
        shadowOf(Looper.getMainLooper()).idle();
        // Answers arrive in call order: false for {9}, then true for {1, 2, 3}.
        assertEquals(List.of(false, true), answers);
        // The accepted buffer leaves a share item of type 6 that holds the one forwarded message.
        assertEquals(6, AppInteractHelper.getShareItem().shareType);
        assertEquals(1, AppInteractHelper.getShareItem().messages.size());
    }

    /**
     * Wraps bytes as a media buffer message from a sending app, named by package and app name.
     */
    private static WWMediaBufferMessage buffer(byte[] bytes) {
        WWMediaBufferMessage message = new WWMediaBufferMessage();
        message.appPkg = "com.example.notes";
        message.appName = "Notes";
        message.buffer = bytes;
        return message;
    }

    @Test
    public void openH5LinksOpenOnlyPagesOfTheServiceHost() {
        Uri outside = Uri.parse("wxwork://jump?target=open_h5&redirecturl=" + Uri.encode("https://evil.example.com/p"));
        // A redirect URL on a host outside the service is refused with false.
        assertFalse(AppInteractHelper.dispatchJumpTarget(activity, outside, "open_h5", null));

        Uri inside = Uri.parse("wxwork://jump?target=open_h5&redirecturl=" + Uri.encode("https://open.work.weixin.qq.com/p"));
        // The service host's page is opened in a web activity that gets the decoded URL as
        // extra_web_url.
        assertTrue(AppInteractHelper.dispatchJumpTarget(activity, inside, "open_h5", null));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://open.work.weixin.qq.com/p", started.getStringExtra("extra_web_url"));
    }

    @Test
    public void ssoLinksOpenOnlyPagesOfTheServiceHost() {
        Uri outside = Uri.parse("wxwork://sso?url=" + Uri.encode("https://evil.example.com/p"));
        // handleSsoUri returns true for both links, so only the started intents show whether a
        // page opened.
        assertTrue(AppInteractHelper.handleSsoUri(outside));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        Uri inside = Uri.parse("wxwork://sso?url=" + Uri.encode("https://open.work.weixin.qq.com/p"));
        assertTrue(AppInteractHelper.handleSsoUri(inside));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("https://open.work.weixin.qq.com/p", started.getStringExtra("extra_web_url"));
    }

    @Test
    public void queryValuesStayEncoded() {
        Uri uri = Uri.parse("wxwork://preview?a=1&b=%2B&c");
        // The value comes back still encoded, so %2B is not turned into "+"; a key without "="
        // gives "" and a missing key gives null.
        assertEquals("%2B", AppInteractHelper.getQueryValue(uri, "b"));
        assertEquals("", AppInteractHelper.getQueryValue(uri, "c"));
        assertNull(AppInteractHelper.getQueryValue(uri, "d"));
    }
}
