/*
 * Covers three helpers: sending a text message straight into a saved one-to-one conversation,
 * deciding from a map of per-version states whether an image is expired, and adding a configured
 * header to text. The send test saves a conversation and an account id in the engine store, then
 * sends. It idles the main looper so the callback runs, then reads the conversation's stored
 * messages.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.foundation.model.pb.WwConversation;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.weworklocal.foundation.callback.ISendMessageCallback;
import com.tencent.weworklocal.foundation.logic.ConversationService;
import com.tencent.weworklocal.foundation.model.Conversation;
import com.tencent.weworklocal.foundation.model.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;

import stubs.engine.EngineStore;

@RunWith(RobolectricTestRunner.class)
public class MessageManagerBaseTest {

    @Test
    public void aDirectSendIsStoredAsTheConversationsLastMessage() {
        // The account id set here, 500, is what the stored message must carry as its sender.
        EngineStore.get().putSetting("account.vid", "500");
        WwConversation.Conversation info = new WwConversation.Conversation();
        info.type = Conversation.TYPE_SINGLE;
        info.id = 8201L;
        info.remoteId = 8201L;
        Conversation.save(info);
        WwRichmessage.TextMessage text = new WwRichmessage.TextMessage();
        text.content = "ping".getBytes();
        WwMessage.Message out = new WwMessage.Message();
        out.contentType = 2;
        out.content = MessageNano.toByteArray(text);
        // Starts at -1 so that a callback which never runs cannot pass the check for error code 0.
        final int[] result = {-1};

        // The first argument is null here; only onResult records anything, and the progress method
        // is left empty.
        MessageManagerBase.sendMessageDirectly(null, Conversation.find(8201L), Message.newMessage(out), new ISendMessageCallback() {
            @Override
            public void onResult(int errorCode, Conversation conversation, Message message) {
                result[0] = errorCode;
            }

            @Override
            public void onProgress(Message message, long sent, long total) {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, result[0]);
        List<WwMessage.Message> stored = ConversationService.messagesOf(8201L);
        // The sent message is expected last in the conversation's stored list; comparing content
        // lengths checks that the serialized text body was stored whole.
        WwMessage.Message last = stored.get(stored.size() - 1);
        assertEquals(500L, last.sender);
        assertEquals(MessageNano.toByteArray(text).length, last.content.length);
    }

    @Test
    public void anImageIsExpiredOnlyWhenEveryVersionItHasIsExpired() {
        // Each version id maps to whether it is expired; the same 7 is passed as the last argument
        // in all three calls.
        HashMap<String, Boolean> statuses = new HashMap<>();
        statuses.put("orig", true);
        statuses.put("mid", true);
        statuses.put("thumb", false);
        // orig and mid are expired but thumb is not, so the image still counts as available.
        assertFalse("the thumbnail is left", MessageManagerBase.sendExternalMessage("orig", "mid", "thumb", statuses, 7));
        // The middle id is empty, leaving orig and mid (given in the thumbnail slot) as the
        // versions looked up, and both are expired.
        assertTrue("no middle version: both others expired", MessageManagerBase.sendExternalMessage("orig", "", "mid", statuses, 7));
        // With every id null nothing is found expired, so the result is false.
        assertFalse("no ids at all", MessageManagerBase.sendExternalMessage(null, null, null, statuses, 7));
    }

    @Test
    public void theCorpsHeaderAndSignatureAreAddedOnce() {
        // With the header setting Notice, appendHeader puts it on its own line before the text: hi
        // becomes Notice, a newline, then hi.
        EngineStore.get().putSetting(MessageManagerBase.SETTING_HEADER, "Notice");
        assertTrue(MessageManagerBase.isTextEmpty("hi"));
        CharSequence withHeader = MessageManagerBase.appendHeader("hi");
        assertEquals("Notice\nhi", withHeader.toString());
        assertFalse(MessageManagerBase.isTextEmpty(withHeader));
        assertFalse("no signature set", MessageManagerBase.isSignatureEmpty(withHeader));
    }
}
