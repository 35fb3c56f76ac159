/*
 * Feeds ilink voip events straight into the default session's onTPFEvent and checks the ring
 * player after letting main-looper time pass. Each invite names a room and its caller as a member
 * and is serialized with MessageNano. The first is followed half a second later by event 3; the
 * second is answered at once through answerCall. In both cases nothing is playing two seconds
 * later.
 */
package com.tencent.wework.multitalk.model;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.foundation.model.pb.IlinkvoipCgi;
import com.tencent.wework.launch.TestAccounts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** A call invite that is taken back or answered before it starts to ring leaves the phone silent. */
@RunWith(RobolectricTestRunner.class)
public class MultiTalkModelRootTest {
    @Test
    public void anInviteCancelledOrAnsweredBeforeItRingsRingsNoMore() {
        TestAccounts.signIn(1001, 2001);
        MultiTalkModelRoot model = (MultiTalkModelRoot) MultiTalkModelRoot.DEFAULT_SESSION;
        // The same message object is reused for the second invite with only its room id changed.
        IlinkvoipCgi.PVMergeILinkMsg invite = new IlinkvoipCgi.PVMergeILinkMsg();
        invite.inviteXidorvid = 1002L;
        invite.roomid = 77L;
        IlinkvoipCgi.ILinkMember caller = new IlinkvoipCgi.ILinkMember();
        caller.xidorvid = 1002L;
        invite.memberlist = new IlinkvoipCgi.ILinkMember[]{caller};
        model.onTPFEvent("event_topic_ilinkvoip", 2, 0, 0, MessageNano.toByteArray(invite));
        // The room id is set by the event itself, before any looper time runs.
        assertEquals(77L, model.roomState.roomId);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        model.onTPFEvent("event_topic_ilinkvoip", 3, 1, 0, null);
        // Two seconds of looper time cover any ring scheduled when the invite arrived.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(0, model.ringPlayer.getPlaying());

        // answered at once: the ring that was due does not start in the call
        invite.roomid = 78L;
        model.onTPFEvent("event_topic_ilinkvoip", 2, 0, 0, MessageNano.toByteArray(invite));
        assertEquals(78L, model.roomState.roomId);
        model.answerCall(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(0, model.ringPlayer.getPlaying());
    }
}
