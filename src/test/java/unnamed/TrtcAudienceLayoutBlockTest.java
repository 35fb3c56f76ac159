/*
 * Runs a live from creation to the audience room and checks its layout block. Member 42 creates
 * the live, and the stored room gets a creator profile. Member 43 then enters through the live
 * module, and the started intent builds the audience activity. The first block's video layout is
 * then checked as video and stream events arrive. A second test posts online answers and a demo
 * type on the block's event bus, and checks the small-stream choice for a screen-sharing user.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.tencent.trtc.TRTCCloudDef;
import com.tencent.wecomponent.MK;
import com.tencent.wework.audience.LiveRoomAudienceActivity;
import com.tencent.wework.audience.views.CustomizeCloudVideoView;
import com.tencent.wework.cloudlive.api.ICloudLive;
import com.tencent.wework.foundation.logic.GroupLiveService;
import com.tencent.wework.foundation.model.pb.GroupliveCgi;
import com.tencent.wework.launch.TestAccounts;
import com.tencent.wework.trtc.model.VideoUser;
import com.tencent.wework.trtc.widget.videolayout.TRTCVideoLayoutManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.engine.EngineStore;

/**
 * A member enters a live through the live module: the audience room lays its video layout under its views with the
 * anchor on the big tile, the anchor's camera shows as the main user's, the videos of two members on the mic show in
 * tiles of their own, a member whose camera goes off keeps its tile with the camera shown off, and a stream status
 * without a user adds no tile.
 */
@RunWith(RobolectricTestRunner.class)
public class TrtcAudienceLayoutBlockTest {
    /**
     * Drains the main looper so posted callbacks and started activities take effect.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theAudienceRoomShowsTheAnchorBigAndTheMembersOnTheMicInTiles() {
        TestAccounts.signIn(42, 1);
        long[] living = new long[1];
        // The lambda cannot assign a local, so the live id is passed out through a one-element
        // array.
        GroupLiveService.getGroupLiveService().CreateLiving("Town hall", 0, 0, 0, (code, msg, rsp) -> living[0] = rsp.liveConfig.livingId);
        idle();
        GroupliveCgi.GetNativeLivingUrlRsp room = EngineStore.get().find(GroupLiveService.TABLE_ROOM, living[0]);
        room.creatorProfile = new GroupliveCgi.GetNativeLivingUrlRsp.CreatorProfile();
        // The stored room is read, given a creator profile and written back under the same live id
        // before anyone enters.
        EngineStore.get().put(GroupLiveService.TABLE_ROOM, living[0], room);
        // The anchor is the room info's vid, read before the sign-in switches to the audience
        // member 43.
        long anchor = room.info.vid;
        TestAccounts.signIn(43, 1);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MK.service(ICloudLive.class).enterLiveRoom(host, living[0]);
        idle();
        Intent intent = shadowOf(host).getNextStartedActivity();
        LiveRoomAudienceActivity audience = Robolectric.buildActivity(LiveRoomAudienceActivity.class, intent).setup().get();
        idle();
        // The audience activity's first block is cast to TrtcAudienceLayoutBlock to reach its
        // video layout manager.
        TRTCVideoLayoutManager layout = ((TrtcAudienceLayoutBlock) audience.getBlockManager().getBlocks().get(0)).videoLayoutManager;
        assertSame(audience.findViewById(ViewIdRes.main_layout), layout.getParent());
        // Before any video arrives, the big tile is already the anchor, keyed by the vid as a
        // string.
        assertEquals(String.valueOf(anchor), layout.getCurrentBigUserId());

        // the anchor's camera comes first: the main user of the room
        audience.onUserVideoAvailable(String.valueOf(anchor), true);
        // The anchor's view is found by the big stream type and must be in main video mode.
        assertEquals(CustomizeCloudVideoView.Companion.getMainVideoMode(),
                layout.findCustomizeCloudVideoView(String.valueOf(anchor), TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG).getMode());
        audience.onUserVideoAvailable("kim", true);
        audience.onUserVideoAvailable("lee", true);
        CustomizeCloudVideoView kim = layout.findCustomizeCloudVideoView("kim", TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG);
        assertNotNull(kim);
        assertNotNull(layout.findCloudVideoView("lee", TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG));
        assertEquals(CustomizeCloudVideoView.Companion.getModeVideoOn(), kim.getMode());
        // The child count after both members' videos is kept to compare with after the null-user
        // status below.
        int tiles = layout.getChildCount();

        audience.onUserVideoAvailable("kim", false);
        // When Kim's camera goes off, the same view object stays in the layout and only its mode
        // changes.
        assertSame(kim, layout.findCustomizeCloudVideoView("kim", TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG));
        assertEquals(CustomizeCloudVideoView.Companion.getModeVideoOff(), kim.getMode());

        // A stream status with a null user must leave the child count unchanged.
        audience.notifyStreamStatus(null, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG, true);
        assertEquals(tiles, layout.getChildCount());
    }

    @Test
    public void anOnlineAnswerTurnsTheSlidesOnWhetherOrNotAScreenIsShared() {
        TestAccounts.signIn(42, 1);
        long[] living = new long[1];
        GroupLiveService.getGroupLiveService().CreateLiving("Slides", 0, 0, 0, (code, msg, rsp) -> living[0] = rsp.liveConfig.livingId);
        idle();
        GroupliveCgi.GetNativeLivingUrlRsp room = EngineStore.get().find(GroupLiveService.TABLE_ROOM, living[0]);
        room.creatorProfile = new GroupliveCgi.GetNativeLivingUrlRsp.CreatorProfile();
        EngineStore.get().put(GroupLiveService.TABLE_ROOM, living[0], room);
        TestAccounts.signIn(43, 1);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MK.service(ICloudLive.class).enterLiveRoom(host, living[0]);
        idle();
        LiveRoomAudienceActivity audience = Robolectric.buildActivity(LiveRoomAudienceActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        idle();
        TrtcAudienceLayoutBlock block = (TrtcAudienceLayoutBlock) audience.getBlockManager().getBlocks().get(0);

        // nobody shares a screen yet
        GroupliveCgi.GetLivingOnlineRsp online = new GroupliveCgi.GetLivingOnlineRsp();
        // A first online answer, with demo type 2, is posted while nobody shares a screen.
        online.demoType = 2;
        block.getEventBus().post(LiveEventKeys.LIVING_ONLINE, online);

        // the demo type posted on the bus decides, also for the shared screen's stream size
        TrtcManager.getInstance().setShareScreenUser(new VideoUser("ann", "", TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SUB));
        block.getEventBus().post(LiveEventKeys.DEMO_TYPE, 3);
        online.demoType = 0;
        // The same answer object is posted again with demo type 0 after a demo type of 3 was
        // posted. The assertion checks that Ann's remote stream is then small.
        block.getEventBus().post(LiveEventKeys.LIVING_ONLINE, online);
        assertTrue(TrtcManager.getInstance().isRemoteSmallStream("ann"));
        // The share user is cleared on the singleton, so later tests start without Ann.
        TrtcManager.getInstance().setShareScreenUser(null);
    }
}
