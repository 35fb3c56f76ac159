/*
 * Checks ConversationService against the engine store, with account vid 100 and a one-to-one
 * conversation with user 200 made in setUp. Messages go through SendMessage, whose callback's
 * onBeforeNet decides by the code it writes back whether the send goes on. Results are read after
 * the main looper is idled. Other tests cover revoking, finding a quoted message by remote
 * conversation id, and uploading a file after an earlier stop on the same path.
 */
package com.tencent.weworklocal.foundation.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tencent.wework.foundation.model.pb.LocalJNI;
import com.tencent.wework.foundation.model.pb.WwConversation;
import com.tencent.wework.foundation.model.pb.WwUser;
import com.tencent.weworklocal.foundation.callback.ILocalSendMessageCallback;
import com.tencent.weworklocal.foundation.model.Conversation;
import com.tencent.weworklocal.foundation.model.Message;
import com.tencent.weworklocal.foundation.model.User;

import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.engine.EngineStore;
import unnamed.ConversationManager;

@RunWith(RobolectricTestRunner.class)
public class ConversationServiceTest {
    private Conversation conv;

    @Before
    public void setUp() {
        EngineStore.get().clear();
        // The account vid is stamped as the sender of sent messages, so they read back with sender
        // 100.
        EngineStore.get().putSetting("account.vid", "100");
        WwUser.User peer = new WwUser.User();
        peer.remoteId = 200;
        User.save(peer);
        conv = ConversationManager.get().createConversationNow(new User[]{User.find(200)}, "");
    }

    private static Message text(String s) {
        Message m = Message.NewMessage();
        m.getInfo().content = s.getBytes(StandardCharsets.UTF_8);
        return m;
    }

    /**
     * onBeforeNet writes the given code back through the write callback. As the tests below show,
     * 0 lets the send go on, while 1 stops it and leaves the message failed. onResult keeps the
     * final error code.
     */
    private static ILocalSendMessageCallback answer(final int code, final int[] result) {
        return new ILocalSendMessageCallback() {
            @Override
            public void onBeforeNet(int errorCode, Conversation c, Message m, CommonNativeCallback write) {
                write.callBack(code, null);
            }

            @Override
            public void onProgress(Message m, long sent, long size) {
            }

            @Override
            public void onResult(int errorCode, Conversation c, Message m) {
                result[0] = errorCode;
            }
        };
    }

    @Test
    public void sentMessageIsListedInItsConversation() {
        int[] result = {-1};
        ConversationService.getService().SendMessage(conv, text("hello"), answer(0, result));
        ConversationService.getService().SendMessage(conv, text("again"), answer(0, result));
        shadowOf(Looper.getMainLooper()).idle();
        final Message[][] got = new Message[1][];
        // The history comes back in send order: hello first, then again, which is in STATE_SENT
        // with sender 100.
        ConversationService.getService().GetHistoryMessage(conv, null, 10, true, (code, msgs) -> got[0] = msgs);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, result[0]);
        assertNotNull(got[0]);
        assertEquals(2, got[0].length);
        assertEquals("hello", new String(got[0][0].getInfo().content, StandardCharsets.UTF_8));
        assertEquals(ConversationService.STATE_SENT, got[0][1].getInfo().state);
        assertEquals(100, got[0][1].getInfo().sender);
    }

    @Test
    public void sendStoppedBeforeTheNetworkLeavesTheMessageFailed() {
        int[] result = {-1};
        Message m = text("stop");
        ConversationService.getService().SendMessage(conv, m, answer(1, result));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, result[0]);
        // Message.find reads the stored copy, which shows the message kept with STATE_FAILED after
        // onBeforeNet answered 1.
        assertEquals(ConversationService.STATE_FAILED, Message.find(m.getInfo().id).getInfo().state);
    }

    @Test
    public void onlyTheSenderMayRevoke() {
        int[] result = {-1};
        Message mine = text("mine");
        ConversationService.getService().SendMessage(conv, mine, answer(0, result));
        Message theirs = text("theirs");
        theirs.getInfo().sender = 200;
        // theirs is stored directly with sender 200 rather than sent, so account 100 is not its
        // sender.
        ConversationService.getService().addLocalMessage(conv, theirs);
        shadowOf(Looper.getMainLooper()).idle();
        final int[] codes = {-1, -1};
        ConversationService.getService().RevokeMessage(mine, (code, m) -> codes[0] = code);
        ConversationService.getService().RevokeMessage(theirs, (code, m) -> codes[1] = code);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, codes[0]);
        // Revoking one's own message gives 0, while revoking a message from user 200 gives
        // ERROR_NO_RIGHT.
        assertEquals(ConversationService.ERROR_NO_RIGHT, codes[1]);
    }

    @Test
    public void quotedMessageIsFoundWhenTheConversationsLocalIdDiffers() {
        WwConversation.Conversation info = new WwConversation.Conversation();
        info.id = 5;
        info.remoteId = 900;
        // The group has local id 5 and remote id 900; the lookup key carries only remote id 900,
        // so the match has to come through it.
        Conversation group = new Conversation(info);
        ConversationService.getService().SaveConversation(group);
        Message quoted = text("quoted");
        quoted.getInfo().sender = 200;
        quoted.getInfo().sendTime = 1000;
        ConversationService.getService().addLocalMessage(group, quoted);
        LocalJNI.ConversationKey key = new LocalJNI.ConversationKey();
        key.remoteId = 900;
        final int[] code = {-1};
        // The lookup passes send time 1000 and sender 200, the same values stored on the quoted
        // message.
        ConversationService.getService().GetMessageByAppInfoLookup("", 1000, 200, 0, key, false, (c, m) -> code[0] = c);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, code[0]);
    }

    @Test
    public void anEarlierStopDoesNotCancelALaterUpload() throws Exception {
        java.io.File file = java.io.File.createTempFile("ftn", ".txt");
        java.nio.file.Files.write(file.toPath(), "data".getBytes(StandardCharsets.UTF_8));
        // A stop issued before any upload begins on this path does not cancel the upload started
        // next, and its callback still gets 0.
        ConversationService.getService().FtnStopUploadFile(file.getPath());
        final int[] code = {-1};
        ConversationService.getService().FtnUploadFileOnPath(false, file.getPath(), (c, id, key, md5) -> code[0] = c, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, code[0]);
    }
}
