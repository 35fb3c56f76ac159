/*
 * Checks that the notice editor's web page opens the group member picker only for the page call it
 * knows, and that it answers that call with the members picked. The test signs in, saves a group
 * carrying a new-style notice, builds the editor activity, and then drives the page's web view
 * directly through dispatchPageCall. The picker's result comes back through the PendingMethod
 * carried in the picker intent. The reply is read as the last script the shadowed system web view
 * evaluated.
 */
package com.tencent.wework.msg.groupnotification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.tencent.wework.common.intent.PendingMethod;
import com.tencent.wework.contact.api.IContactItem;
import com.tencent.wework.contact.model.ContactItem;
import com.tencent.wework.foundation.model.pb.RoomDocNoticeProto;
import com.tencent.wework.foundation.model.pb.WwConversation;
import com.tencent.wework.foundation.model.pb.WwUser;
import com.tencent.wework.launch.TestAccounts;
import com.tencent.weworklocal.foundation.model.Conversation;
import com.tencent.weworklocal.foundation.model.User;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.IdRes4;
import unnamed.OnSelectResultListener;

/**
 * The notice editor's page asks for members to mention: the group's @ member list opens, and the members picked there
 * go back to the page under the call's id.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupNotificationAtUserTest {
    /**
     * Saves a user with the given vid and UTF-8 name bytes, then returns the record found again by
     * vid, so the ContactItem built from it carries what the store holds.
     */
    private static User user(long vid, String name) {
        WwUser.User info = new WwUser.User();
        info.remoteId = vid;
        info.name = name.getBytes(StandardCharsets.UTF_8);
        User.save(info);
        return User.find(vid);
    }

    @Test
    public void thePageMentionsTwoPickedMembersAndAnUnknownCallOpensNothing() {
        // Vid 1001 is signed in here and saved as Dana on the next line; it is also the group's
        // owner and the notice's sender below.
        TestAccounts.signIn(1001, 2001);
        user(1001, "Dana");
        WwConversation.Conversation info = new WwConversation.Conversation();
        info.type = Conversation.TYPE_GROUP;
        info.id = 8403L;
        info.remoteId = 8403L;
        info.name = "Notice crew";
        info.ownerId = 1001L;
        info.extras = new WwConversation.Extras();
        // The new-notice flag with an empty ops buffer gives the editor a new-style notice to
        // open; local and remote id are both 8403, the value the picker extra is checked against.
        info.extras.isUsedNewNotice = true;
        info.extras.newNotice = new RoomDocNoticeProto.RoomDocNotice();
        info.extras.newNotice.buffer = "{\"ops\":[]}".getBytes(StandardCharsets.UTF_8);
        info.extras.newNotice.senderVid = 1001L;
        Conversation.save(info);
        RichGrpNotificationEditActivity editor = Robolectric.buildActivity(RichGrpNotificationEditActivity.class,
                RichGrpNotificationEditActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), 8403L)).setup().get();
        // Idling runs the work the activity posted during setup, before the web view is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        GroupNotificationWebView page = editor.findViewById(IdRes4.div_grp_notification_webview);

        // getNextStartedActivity consumes intents in order, so the null here shows insertTable
        // started nothing and leaves the queue empty for the atUserList check.
        page.dispatchPageCall("insertTable", "{}", "cb0");
        assertNull(shadowOf(editor).getNextStartedActivity());

        // cb1 is the callback id the native reply must be addressed to.
        page.dispatchPageCall("atUserList", "{}", "cb1");
        Intent picker = shadowOf(editor).getNextStartedActivity();
        assertEquals(8403L, picker.getLongExtra("extra_key_conversation_local_id", 0L));
        assertTrue(picker.getBooleanExtra("filter_robert", false));
        // The result listener travels in the intent as a PendingMethod; invoking its callback
        // directly hands back two picked members, 1002 Ari and 1003 Bo, in that order.
        PendingMethod pending = picker.getParcelableExtra("select_extra_key_on_select_result");
        ((OnSelectResultListener) pending.callback).onSelectReulst(editor, false, new IContactItem[]{
                new ContactItem(1, user(1002, "Ari"), false), new ContactItem(1, user(1003, "Bo"), false)});

        // The reply calls window.onNativeCallback with cb1 and a JSON payload whose canceled is
        // false and whose member entries keep the picked order, vid 1002 before 1003.
        String answer = shadowOf(page.getSystemWebView()).getLastEvaluatedJavascript();
        assertTrue(answer, answer.startsWith("window.onNativeCallback && window.onNativeCallback(\"cb1\","));
        assertTrue(answer, answer.contains("\"canceled\":false"));
        assertTrue(answer, answer.contains("{\"vid\":1002,\"name\":\"Ari\"},{\"vid\":1003,\"name\":\"Bo\"}"));
    }
}
