/*
 * Covers the one-to-one call against the call stack under Robolectric. Each test signs in as vid
 * 42 of corp 1 and saves users through colleague. Two tests start the call from
 * ContactDetailActivity.startVoipCall and the first item of the menu it shows. The remote-control
 * test calls AudioManagerHolder.outCall directly from a bare SuperActivity. The call screen, where
 * used, is built from the next started Intent, and the checks read MultiTalkController.INSTANCE,
 * AudioManagerHolder.get() and the SDK API from VoipServiceManager. Each test ends the call, by
 * the hang-up button, hangUp or the headset key, and checks that the controller no longer works.
 */
package com.tencent.wework.multitalk.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.wework.R;
import com.tencent.wework.common.views.dialog.CustomListDialog;
import com.tencent.wework.contact.controller.ContactDetailActivity;
import com.tencent.wework.contact.controller.contactDetail.viewModel.ContactDetailBaseViewModel;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwUser;
import com.tencent.wework.launch.TestAccounts;
import com.tencent.wework.multitalk.controller.meeting.cloudmeeting.CloudMeetingMainActivityTest;
import com.tencent.wework.multitalk.model.MultiTalkController;
import com.tencent.weworklocal.foundation.logic.ConversationService;
import com.tencent.weworklocal.foundation.model.Conversation;
import com.tencent.weworklocal.foundation.model.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.util.List;

import unnamed.AudioManagerHolder;
import unnamed.ConversationManager;

/**
 * A voice call from a colleague's card: the call screen shows the state, its running time and both members, a
 * second call while it runs is refused, and hanging up ends the call and leaves its record in the conversation with
 * the colleague.
 */
@RunWith(RobolectricTestRunner.class)
public class VoipCallActivityTest {
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Saves a valid user under the given corp and returns the stored copy through User.find.
     */
    private static User colleague(long vid, long corpId, String name) {
        WwUser.User u = new WwUser.User();
        u.remoteId = vid;
        u.corpid = corpId;
        u.isValid = true;
        u.name = name.getBytes(StandardCharsets.UTF_8);
        User.save(u);
        return User.find(vid);
    }

    /**
     * Reads child i of the members row, taking each child to be a TextView.
     */
    private static String text(LinearLayout members, int i) {
        return ((TextView) members.getChildAt(i)).getText().toString();
    }

    @Test
    public void voiceCallFromTheCardShowsMembersAndHangingUpLeavesTheRecord() {
        TestAccounts.signIn(42, 1);
        colleague(42, 1, "Ann Lee");
        User peer = colleague(301, 1, "Kim Park");
        // a screen under the card, as when the card is opened from a conversation
        Robolectric.buildActivity(com.tencent.wework.common.controller.SuperActivity.class).setup();
        Intent cardIntent = ContactDetailBaseViewModel.obtainIntent(RuntimeEnvironment.getApplication(), peer, null);
        ContactDetailActivity card = Robolectric.buildActivity(ContactDetailActivity.class, cardIntent).setup().get();
        idle();

        // startVoipCall shows a CustomListDialog. Clicking its item 0 is what starts the call
        // screen here.
        card.startVoipCall();
        CustomListDialog menu = (CustomListDialog) ShadowDialog.getLatestDialog();
        shadowOf(menu.getListView()).performItemClick(0);
        idle();
        Intent screen = shadowOf(card).getNextStartedActivity();
        assertEquals(VoipCallActivity.class.getName(), screen.getComponent().getClassName());
        VoipCallActivity call = Robolectric.buildActivity(VoipCallActivity.class, screen).setup().get();
        idle();

        assertTrue(MultiTalkController.INSTANCE.isTalking());
        // Right after the call starts, the talking state string is formatted with the arguments 0
        // and 0.
        assertEquals(call.getString(R.string.voip_call_state_talking, 0, 0),
                ((TextView) call.findViewById(R.id.voip_call_state)).getText().toString());
        LinearLayout members = call.findViewById(R.id.voip_call_members);
        // Two children: the signed-in user first, then the peer.
        assertEquals(2, members.getChildCount());
        assertEquals("Ann Lee", text(members, 0));
        assertEquals("Kim Park", text(members, 1));
        // a call with a colleague is no meeting: no member list icon
        assertEquals(android.view.View.GONE, call.findViewById(R.id.voip_see_members).getVisibility());

        // a second call while this one runs is refused
        card.startVoipCall();
        // The refused call starts no screen, and the running call keeps its audio.
        assertNull(shadowOf(card).getNextStartedActivity());
        assertTrue(AudioManagerHolder.get().isVoipWorking());

        // the screen shows the call's running time as it goes (a tick a second)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(66));
        // idleFor moves the looper clock 66 seconds, running the ticks posted meanwhile. The state
        // string then has the arguments 1 and 5.
        assertEquals(call.getString(R.string.voip_call_state_talking, 1, 5),
                ((TextView) call.findViewById(R.id.voip_call_state)).getText().toString());
        // Back leaves the screen for the call's floating window with its time; a touch on it opens the screen again
        call.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        call.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // The floating window comes from CloudMeetingMainActivityTest.floating(). Its first child
        // shows 66 seconds as 1:06.
        ViewGroup window = (ViewGroup) CloudMeetingMainActivityTest.floating();
        assertEquals("1:06", ((TextView) window.getChildAt(0)).getText().toString());
        // A down and an up at the same point 10 ms apart make a tap. The reopened screen's Intent
        // is read from the application, which started it.
        window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
        call = Robolectric.buildActivity(VoipCallActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        call.findViewById(R.id.voip_call_hangup).performClick();
        idle();
        assertTrue(call.isFinishing());
        assertFalse(MultiTalkController.INSTANCE.isWorking());
        assertFalse(AudioManagerHolder.get().isVoipWorking());
        // After hang-up, a single conversation with vid 301 exists. It holds exactly one message
        // whose text has the voice-call label followed by 01:06.
        Conversation conv = ConversationManager.get().findSingleConversation(301);
        assertNotNull(conv);
        List<WwMessage.Message> record = ConversationService.messagesOf(conv.getInfo().remoteId);
        assertEquals(1, record.size());
        String voiceCall = call.getString(R.string.cd_voice_call);
        assertTrue(new String(record.get(0).content, StandardCharsets.UTF_8).contains(voiceCall + " 01:06"));
    }

    @Test
    public void aRemoteControlCallKeepsItsFloatingWindowWhoseMenuTurnsAndEndsTheControl() {
        TestAccounts.signIn(42, 1);
        colleague(42, 1, "Ann Lee");
        colleague(302, 1, "Lee Chen");
        android.app.Activity chat = Robolectric.buildActivity(com.tencent.wework.common.controller.SuperActivity.class).setup().get();
        AudioManagerHolder holder = AudioManagerHolder.get();
        // acquireLocked(1) must return true before outCall. outCall then starts a call with id 99
        // for members 42 and 302, whose invite type is built from two false flags and
        // VoipUtil_EmRemoteCtrl.CONTROL.
        assertTrue(holder.acquireLocked(1));
        holder.outCall(chat, 99L, holder.genInviteType(false, false, com.tencent.wework.voip.api.VoipUtil_EmRemoteCtrl.CONTROL),
                false, java.util.Arrays.asList(42L, 302L));
        idle();
        MultiTalkController talk = MultiTalkController.INSTANCE;
        org.robolectric.android.controller.ActivityController<VoipCallActivity> screen =
                Robolectric.buildActivity(VoipCallActivity.class, shadowOf(chat).getNextStartedActivity()).setup();
        // Pausing and stopping the screen leaves it with a FloatingStatedView as its floating
        // view.
        screen.pause().stop();
        assertTrue(screen.get().floatingView instanceof com.tencent.wework.multitalk.view.floating.FloatingStatedView);

        // The menu host comes from a factory built on the same controller. createMenuView is
        // called first with a fresh FrameLayout and a null third argument, then the items are
        // clicked.
        unnamed.CustomerServiceFloatingFactory factory = new unnamed.CustomerServiceFloatingFactory(talk);
        com.tencent.wework.multitalk.controller.remotectrl.RemoteCtrlPopupHelper.PopupHost menu = factory.getHost();
        menu.createMenuView(chat, new android.widget.FrameLayout(chat), null);
        // The first toggle enables only the first option. Close ends the control and clears that
        // option as well.
        menu.onMenuItemClick(unnamed.ViewTags.menuFirstToggle);
        assertTrue(talk.getRemoteCtrl().isFirstEnabled());
        assertFalse(talk.getRemoteCtrl().isSecondEnabled());
        menu.onMenuItemClick(unnamed.ViewTags.menuClose);
        assertFalse(talk.getRemoteCtrl().isActive());
        assertFalse(talk.getRemoteCtrl().isFirstEnabled());
        // the control ended, the call goes on until hung up
        assertTrue(talk.isTalking());
        talk.hangUp();
        idle();
        assertFalse(talk.isWorking());
    }

    @Test
    public void theCallsSdkApiKeepsItsMembersAndEngineAndTheHeadsetKeyHangsUp() {
        TestAccounts.signIn(42, 1);
        colleague(42, 1, "Ann Lee");
        User peer = colleague(303, 1, "Joe Wu");
        Robolectric.buildActivity(com.tencent.wework.common.controller.SuperActivity.class).setup();
        ContactDetailActivity card = Robolectric.buildActivity(ContactDetailActivity.class,
                ContactDetailBaseViewModel.obtainIntent(RuntimeEnvironment.getApplication(), peer, null)).setup().get();
        idle();
        card.startVoipCall();
        shadowOf(((CustomListDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(0);
        idle();
        VoipCallActivity call = Robolectric.buildActivity(VoipCallActivity.class, shadowOf(card).getNextStartedActivity()).setup().get();
        idle();

        // While the call runs, the SDK API reports peer 303 and the name saved for that user.
        com.tencent.wework.multitalk.model.AbstractVoipSdkApi api = unnamed.VoipServiceManager.getSdkApi();
        assertTrue(api.isVoipWorking());
        assertEquals(303L, api.getOtherMemberVid());
        assertEquals("Joe Wu", api.getOtherMember().username);
        assertTrue(unnamed.MediaEngine.isRunning());
        // a key other than the volume keys is not the call's
        assertFalse(api.handleVolumeKey(android.view.KeyEvent.KEYCODE_A, null));
        // Turning the speaker on is read back through isSpeakerOn.
        api.setSpeakerOnOff(true);
        assertTrue(api.isSpeakerOn());

        // the caller's headset key, pressed once, hangs up
        assertTrue(api.handleHeadsetKey(android.view.KeyEvent.KEYCODE_HEADSETHOOK,
                new android.view.KeyEvent(10000L, 10100L, android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_HEADSETHOOK, 0)));
        idle();
        // That single key press finishes the screen, stops the controller and the API, empties the
        // member list and stops the media engine.
        assertTrue(call.isFinishing());
        assertFalse(MultiTalkController.INSTANCE.isWorking());
        assertFalse(api.isVoipWorking());
        assertTrue(api.getMemberVids(false).isEmpty());
        assertFalse(unnamed.MediaEngine.isRunning());
    }
}
