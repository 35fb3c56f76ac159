/*
 * Opens ForwardDialogUtil as an activity and checks what its answer does. openDialog calls
 * startForwardDialog on a host, takes the intent the host was asked to start, and builds the
 * dialog activity from it, so the dialog sees exactly the extras the util put there. The first
 * test sends a text into one chat, builds an item from it, and lets the callback forward that item
 * to the second chat along with the text typed on the dialog. The second test checks that the back
 * key answers -2 once, and the third tests the file id and key parser.
 */
package com.tencent.wework.msg.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.tencent.wework.common.utils.CommonDialogUtil;
import com.tencent.wework.contact.model.ContactItem;
import com.tencent.wework.foundation.model.pb.WwConversation;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.launch.TestAccounts;
import com.tencent.wework.msg.api.ConversationID;
import com.tencent.wework.msg.model.ConversationEngine;
import com.tencent.wework.msg.model.MessageItem;
import com.tencent.wework.msg.model.MessageManager;
import com.tencent.weworklocal.foundation.logic.ConversationService;
import com.tencent.weworklocal.foundation.model.Conversation;
import com.tencent.weworklocal.foundation.model.Message;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;
import java.util.List;

import unnamed.ContactChooseService;
import unnamed.ConversationItem2;
import unnamed.DialogResult;
import unnamed.ForwardDialogCallback;
import unnamed.IdRes4;
import unnamed.ResultHolder;

/** The forward dialog: a message forwarded to the chosen conversation with the text typed on the dialog. */
@RunWith(RobolectricTestRunner.class)
public class ForwardDialogUtilTest {
    private static final long SOURCE = 8401L;
    private static final long TARGET = 8402L;

    private static void saveConversation(long id) {
        WwConversation.Conversation info = new WwConversation.Conversation();
        info.type = Conversation.TYPE_SINGLE;
        info.id = id;
        info.remoteId = id;
        Conversation.save(info);
    }

    @Before
    public void setUp() {
        // Both chats are saved after signing in as vid 500, because the tests look them up by id
        // with Conversation.find.
        TestAccounts.signIn(500, 2001);
        saveConversation(SOURCE);
        saveConversation(TARGET);
    }

    private ActivityController<ForwardDialogUtil> openDialog(Activity host, CommonDialogUtil.Param param, ForwardDialogCallback callback) {
        ForwardDialogUtil.startForwardDialog(host, param, callback);
        // The started intent is taken off the host's queue here, so each openDialog call must
        // follow its own startForwardDialog.
        Intent started = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(ForwardDialogUtil.class, started).setup();
    }

    @Test
    public void aMessageSentOnFromTheDialogIsStoredInTheChosenConversation() {
        assertTrue(MessageManager.sendTextMessage(host(), SOURCE, "minutes attached", false));
        shadowOf(Looper.getMainLooper()).idle();
        WwMessage.Message stored = ConversationService.messagesOf(SOURCE).get(0);
        Message message = Message.NewMessage();
        message.setInfo(stored);
        // build takes a null first argument and the source chat's info, and its first item is the
        // one the callback forwards.
        final MessageItem item = MessageItem.build(null, Conversation.find(SOURCE).getInfo(), message).get(0);

        // What the picker answered: the target conversation (CommonSelectActivity keeps it in ResultHolder).
        ResultHolder.getInstance().put(ContactChooseService.KEY_RESULT,
                new Object[]{new ContactItem(3, new ConversationItem2(Conversation.find(TARGET)), false)});
        // The photo key's conversation id and description point the dialog at the target chat, and
        // the text info is what the TEXT_INFO_ID view shows, as checked below.
        CommonDialogUtil.Param param = new CommonDialogUtil.Param();
        CommonDialogUtil.Param.PhotoImageKeys keys = new CommonDialogUtil.Param.PhotoImageKeys(
                Collections.singletonList("https://a.example/p.png"), false, 0);
        keys.setConversationID(ConversationID.toConversationId(Conversation.find(TARGET)));
        keys.setDesc("Team");
        param.addPhotoImage(keys);
        param.setTitle("Send to");
        param.setTextInfo("minutes attached");
        param.setOkText("Send");
        param.setCancelText("Cancel");
        final Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        final DialogResult[] answer = new DialogResult[1];
        // In this test, -1 is the answer after the OK click. Only then is the typed text
        // serialized into the intent extra that forwardMessages reads, and the forward runs on the
        // host.
        ForwardDialogCallback onAnswer = result -> {
            answer[0] = result;
            if (result.resultCode == -1) {
                Intent data = new Intent().putExtra("select_extra_key_forward_input_text",
                        com.google.protobuf.nano.MessageNano.toByteArray(result.getResultText()));
                MessageManager.forwardMessages(host, data, Collections.singletonList(item), false);
            }
        };

        ActivityController<ForwardDialogUtil> dialog = openDialog(host, param, onAnswer);
        android.widget.TextView shared = dialog.get().findViewById(IdRes4.TEXT_INFO_ID);
        assertTrue(shared.isShown());
        assertEquals("minutes attached", shared.getText().toString());
        ((EditText) dialog.get().findViewById(IdRes4.EDIT_TEXT_ID)).setText("please read");
        // Idling for one second lets anything posted with a delay of up to a second run before the
        // OK click.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        dialog.get().findViewById(IdRes4.dialog_ok_button).performClick();
        // Tearing the dialog down and idling again lets the callback and the forward it starts
        // finish before storage is read.
        dialog.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();

        List<WwMessage.Message> forwarded = ConversationService.messagesOf(TARGET);
        // The target holds two messages in order: the forwarded original first, then the typed
        // text as its own message.
        assertEquals(2, forwarded.size());
        assertTrue(new String(forwarded.get(0).content).contains("minutes attached"));
        assertTrue(new String(forwarded.get(1).content).contains("please read"));
        assertEquals(-1, answer[0].resultCode);
        assertTrue(new String(com.google.protobuf.nano.MessageNano.toByteArray(answer[0].getResultText())).contains("please read"));
        // The dialog finishes itself after it answers.
        assertTrue(dialog.get().isFinished());
    }

    @Test
    public void goingBackAnswersOnceWithMinusTwo() {
        CommonDialogUtil.Param param = new CommonDialogUtil.Param();
        param.addPhotoImage(new CommonDialogUtil.Param.PhotoImageKeys(Collections.singletonList("a"), false, 0));
        param.setOkText("Send");
        param.setCancelText("Cancel");
        final List<Integer> codes = new java.util.ArrayList<>();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        ActivityController<ForwardDialogUtil> dialog = openDialog(host, param, result -> codes.add(result.resultCode));
        // Back followed by teardown must still give a single answer of -2, so destroying the
        // dialog after back does not answer again.
        dialog.get().onBackPressed();
        dialog.pause().stop().destroy();

        assertEquals(Collections.singletonList(-2), codes);
    }

    @Test
    public void aFileIdAndKeyAreSplitAndAKeyThatIsNoBase64IsKeptAsItsBytes() {
        // The part before the comma is the file id, and the four-character key after it comes out
        // as three bytes, which matches Base64 decoding.
        assertEquals("id1", ForwardDialogUtil.parseFileIdAndAesKey("id1,AAEC").first);
        assertEquals(3, ForwardDialogUtil.parseFileIdAndAesKey("id1,AAEC").second.length);
        // A single character is not valid Base64, so the key is kept as the raw bytes of the text.
        assertEquals("A", new String(ForwardDialogUtil.parseFileIdAndAesKey("id2,A").second));
        // An empty input gives an empty file id instead of failing.
        assertEquals("", ForwardDialogUtil.parseFileIdAndAesKey("").first);
    }

    /**
     * The first test sends through the application context, not an activity.
     */
    private static android.content.Context host() {
        return com.tencent.wework.common.utils.WwUtil.appContext;
    }
}
