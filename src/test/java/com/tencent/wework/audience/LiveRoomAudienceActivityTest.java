/*
 * Creates a living as one account, then signs in as another and watches it through the cloud-live
 * service's entry point. The living's id comes back only through the CreateLiving callback, so a
 * one-element array carries it out of the lambda. enterLiveRoom only records an intent on the host
 * activity; the test checks the target class and then builds the room from that same intent.
 * Barrage checks compare against a count taken first, and the card check sets a field on the
 * TrtcManager singleton that the room reads.
 */
package com.tencent.wework.audience;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.tencent.wecomponent.MK;
import com.tencent.wework.cloudlive.api.ICloudLive;
import com.tencent.wework.common.views.TopBarView;
import com.tencent.wework.foundation.logic.GroupLiveService;
import com.tencent.wework.foundation.model.pb.LinkMessageProto;
import com.tencent.wework.launch.TestAccounts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.TrtcManager;
import unnamed.ViewIdRes;

/**
 * A member enters a live through the live module: the audience room shows the live's title, a comment sent shows on
 * the barrage (an empty one is not sent), a live shared as a mini-program card carries the card, and leaving closes
 * the room.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomAudienceActivityTest {
    /**
     * Runs everything queued on the main looper, so posted callbacks and view updates have
     * happened before the next assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aMemberWatchesALiveCommentsAndLeaves() {
        TestAccounts.signIn(42, 1);
        // Lambdas may capture only effectively final locals, so the callback writes into this
        // array slot; it stays 0 until the callback runs.
        long[] living = new long[1];
        GroupLiveService.getGroupLiveService().CreateLiving("Town hall", 0, 0, 0, (code, msg, rsp) -> living[0] = rsp.liveConfig.livingId);
        // Without this idle the callback may not have run yet, and living[0] would still be 0 when
        // the room is entered.
        idle();
        // Switching accounts makes the watcher a different member from the one who created the
        // living.
        TestAccounts.signIn(43, 1);

        // A bare activity started only to act as the context for enterLiveRoom, whose started
        // intent Robolectric records instead of launching.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MK.service(ICloudLive.class).enterLiveRoom(host, living[0]);
        idle();
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(LiveRoomAudienceActivity.class.getName(), intent.getComponent().getClassName());
        LiveRoomAudienceActivity room = Robolectric.buildActivity(LiveRoomAudienceActivity.class, intent).setup().get();
        idle();
        TopBarView topBar = room.findViewById(ViewIdRes.top_bar_view);
        assertEquals("Town hall", topBar.getButton(TopBarView.BUTTON_TITLE).getText().toString());

        // Taken as a baseline so the checks below measure the change, whatever the room showed on
        // opening.
        int shown = LiveRoomAudienceActivity.getBarrageLayout(room).getDisplayBarrageCount();
        room.sendComment("");
        idle();
        assertEquals(shown, LiveRoomAudienceActivity.getBarrageLayout(room).getDisplayBarrageCount());
        room.sendComment("Hello all");
        idle();
        assertEquals(shown + 1, LiveRoomAudienceActivity.getBarrageLayout(room).getDisplayBarrageCount());

        // The room builds its link message from this shared config object, so setting
        // cardShareType here changes what getCurrentPageLinkMessage returns.
        TrtcManager.getInstance().getLivingConfig().cardShareType = 1;
        assertTrue(room.getCurrentPageLinkMessage("", -1).hasExtension(LinkMessageProto.wEAPPMESSAGE));

        room.onExitRoom();
        assertTrue(room.isFinishing());
    }
}
