/*
 * Follows the group settings screen into the rich notice editor and checks one publish failure.
 * Each test signs in, saves a group flagged for the new notice with the signed-in user as its only
 * member, builds GroupSettingActivity for it and calls openGroupNotificationEdit. The intent that
 * this starts is then used to build the editor itself. The first test goes on to the album button;
 * the second removes the group from the engine store before sendNotification and checks the toast
 * and that the editor stays open.
 */
package com.tencent.wework.msg.groupnotification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.tencent.wework.foundation.model.pb.RoomDocNoticeProto;
import com.tencent.wework.foundation.model.pb.WwConversation;
import com.tencent.wework.foundation.model.pb.WwUser;
import com.tencent.wework.launch.TestAccounts;
import com.tencent.wework.msg.controller.GroupSettingActivity;
import com.tencent.weworklocal.foundation.model.Conversation;
import com.tencent.weworklocal.foundation.model.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

/**
 * The group settings screen opens the rich notice editor for a group on the new notice, for that group, and the
 * editor starts on it.
 */
@RunWith(RobolectricTestRunner.class)
public class RichGrpNotificationEditActivityTest {
    @Test
    public void theSettingsOpenTheNoticeWithItsSenderAndEditIt() {
        TestAccounts.signIn(1001, 2001);
        // Vid 1001 here matches the signed-in user, the group owner, the notice's senderVid and
        // the group's only member.
        WwUser.User author = new WwUser.User();
        author.remoteId = 1001L;
        author.name = "Dana".getBytes(StandardCharsets.UTF_8);
        User.save(author);
        WwConversation.Conversation info = new WwConversation.Conversation();
        info.type = Conversation.TYPE_GROUP;
        info.id = 8402L;
        info.remoteId = 8402L;
        info.name = "Notice crew";
        info.ownerId = 1001L;
        info.extras = new WwConversation.Extras();
        info.extras.isUsedNewNotice = true;
        info.extras.newNotice = new RoomDocNoticeProto.RoomDocNotice();
        info.extras.newNotice.buffer = "{\"ops\":[]}".getBytes(StandardCharsets.UTF_8);
        info.extras.newNotice.senderVid = 1001L;
        info.extras.newNotice.time = 1700000000L;
        // The signed-in user is listed as a member so the settings screen opens on a group it
        // belongs to.
        WwConversation.ConvMember me = new WwConversation.ConvMember();
        me.userRemoteId = 1001L;
        info.members = new WwConversation.ConvMember[]{me};
        Conversation.save(info);

        // obtainIntent takes the local id 8402; idling afterwards lets posted setup work finish
        // before the editor is opened.
        GroupSettingActivity settings = Robolectric.buildActivity(GroupSettingActivity.class,
                GroupSettingActivity.obtainIntent(RuntimeEnvironment.getApplication(), 8402L)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        settings.openGroupNotificationEdit();
        // getNextStartedActivity returns and removes the earliest started intent, so this is the
        // one openGroupNotificationEdit started.
        Intent started = shadowOf(settings).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(RichGrpNotificationEditActivity.class.getName(), started.getComponent().getClassName());

        // A default of 0 makes a missing extra fail, since the expected local id is 8402.
        assertEquals(8402L, started.getLongExtra(RichGrpNotificationEditActivity.EXTRA_KEY_CONVERSATION, 0L));
        // Building the editor from the very intent the settings screen started means it sees
        // exactly the extras checked above.
        RichGrpNotificationEditActivity editor = Robolectric.buildActivity(RichGrpNotificationEditActivity.class, started)
                .setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // After setup and idling the editor has not finished itself on the conversation it was
        // given.
        assertFalse(editor.isFinishing());

        // The toolbar's picture button opens the app's album for the picture to insert.
        editor.findViewById(unnamed.IdRes4.album_button).performClick();
        // The album is started for a result, so it is read from the for-result queue, not from the
        // plain started-activity queue.
        Intent album = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(com.tencent.wework.msg.controller.CustomAlbumActivity.class.getName(), album.getComponent().getClassName());
    }

    @Test
    public void aNoticeThatCannotBePublishedShowsTheFailureAndKeepsTheEditorOpen() {
        TestAccounts.signIn(1001, 2001);
        // Unlike the first test, this group sets the new-notice flag but carries no notice and no
        // saved sender.
        WwConversation.Conversation info = new WwConversation.Conversation();
        info.type = Conversation.TYPE_GROUP;
        info.id = 8403L;
        info.remoteId = 8403L;
        info.name = "Gone crew";
        info.ownerId = 1001L;
        info.extras = new WwConversation.Extras();
        info.extras.isUsedNewNotice = true;
        WwConversation.ConvMember me = new WwConversation.ConvMember();
        me.userRemoteId = 1001L;
        info.members = new WwConversation.ConvMember[]{me};
        Conversation.save(info);
        GroupSettingActivity settings = Robolectric.buildActivity(GroupSettingActivity.class,
                GroupSettingActivity.obtainIntent(RuntimeEnvironment.getApplication(), 8403L)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        settings.openGroupNotificationEdit();
        // Again the editor is built from the intent the settings screen started.
        RichGrpNotificationEditActivity editor = Robolectric.buildActivity(RichGrpNotificationEditActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // The group is gone by the time the notice is published: the engine answers with no reply data.
        stubs.engine.EngineStore.get().remove(Conversation.TABLE, 8403L);
        // Publishing the same empty ops document after the group row is gone.
        editor.sendNotification("{\"ops\":[]}", "hello");
        // Idling delivers the engine's answer on the main looper, where the failure toast is
        // shown.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Could not publish the notice", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
    }
}
