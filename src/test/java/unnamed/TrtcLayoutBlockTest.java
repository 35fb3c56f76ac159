/*
 * Attaches a TrtcLayoutBlock to a hand-built layout on an event bus and checks who takes the big
 * screen. The first test enters room 7 as the anchor. It follows the local preview, a member's
 * tile built from the mic list, and pushed big-video lists ordered by sequence. It ends with the
 * anchor's pick through the member's operation menu. The second test checks that a sub stream
 * going off leaves the member's big stream bound. Both tests clear the TrtcManager singleton first
 * and release the block at the end.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.tencent.trtc.TRTCCloudDef;
import com.tencent.wework.audience.views.CustomizeCloudVideoView;
import com.tencent.wework.foundation.logic.GroupLiveService;
import com.tencent.wework.foundation.model.pb.GroupliveCgi;
import com.tencent.wework.launch.TestAccounts;
import com.tencent.wework.trtc.TrtcManager;
import com.tencent.wework.trtc.miccontrolop.GeneralLiveAudienceOperationActivity;
import com.tencent.wework.trtc.widget.videolayout.TRTCVideoLayoutManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

import stubs.engine.EngineStore;

/**
 * The anchor's video layout block: the anchor's preview takes the big screen, a member's video shows in its tile,
 * the big screen follows the pushed mic list, and the anchor puts a member on the mic onto the big screen from the
 * member's tile.
 */
@RunWith(RobolectricTestRunner.class)
public class TrtcLayoutBlockTest {
    /**
     * The block is given this id and looks up the layout by it in the host's content view, so the
     * layout must be set with the same id.
     */
    private static final int LAYOUT_ID = 0x7f0a7001;

    @Test
    public void theBigScreenFollowsTheAnchorThePushedMicListAndTheAnchorsPick() {
        TestAccounts.signIn(42, 1);
        // An empty room response is stored under live id 7 before entering room 7.
        EngineStore.get().put(GroupLiveService.TABLE_ROOM, 7, new GroupliveCgi.GetNativeLivingUrlRsp());
        TrtcManager manager = TrtcManager.getInstance();
        // The singleton engine is cleared so that state from earlier tests does not carry over.
        manager.clearEngine();
        manager.setSelfSdkUserId("anchor");
        GroupliveCgi.LivingConfig config = new GroupliveCgi.LivingConfig();
        config.livingId = 7;
        config.vid = 42;
        config.abilityFlag = AbilityChecker.ABILITY_VIDEO;
        // The room is entered with live id 7, video ability and vid 42, the signed-in account.
        manager.enterRoom(7, config, true);

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TRTCVideoLayoutManager layout = new TRTCVideoLayoutManager(host);
        layout.setId(LAYOUT_ID);
        host.setContentView(layout);
        EventBus bus = new EventBus();
        TrtcLayoutBlock block = new TrtcLayoutBlock(LAYOUT_ID);
        // The block is attached after the layout is the content view, so it can find the layout by
        // LAYOUT_ID.
        block.attach(host, bus);

        bus.post(TrtcBlockEvents.SHOW_LOCAL_BIG_VIDEO, "anchor");
        assertEquals("anchor", layout.getCurrentBigUserId());
        // The manager has bound a view for the anchor's big stream whose user id is the anchor.
        assertEquals("anchor", manager.getBoundView("anchor", TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG).getUserId());

        GroupliveCgi.MICMember kim = new GroupliveCgi.MICMember();
        kim.id = 502;
        kim.micStatus = 5;
        kim.sdkUserid = "kim".getBytes(StandardCharsets.UTF_8);
        kim.profile = new GroupliveCgi.MICMember.Profile();
        kim.profile.name = "Kim Park".getBytes(StandardCharsets.UTF_8);
        GroupliveCgi.GetMICListRsp mics = new GroupliveCgi.GetMICListRsp();
        mics.members = new GroupliveCgi.GetMICListRsp.Members();
        // One mic member: Kim with member id 502, SDK user id kim and profile name Kim Park.
        mics.members.micList = new GroupliveCgi.MICMember[]{kim};
        bus.post(TrtcBlockEvents.MIC_LIST, mics);
        bus.post(TrtcBlockEvents.USER_VIDEO_AVAILABLE, new UserAvailableEvent("kim", true));
        bus.post(TrtcBlockEvents.VIDEO_CHANGE, new VideoStatusEvent("kim", TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG, true, false));
        CustomizeCloudVideoView tile = layout.findCustomizeCloudVideoView("kim", TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG);
        assertNotNull(tile);
        // The tile's display name comes from the profile in the mic list posted before the video
        // events.
        assertEquals("Kim Park", tile.getDisplayName());
        assertEquals(CustomizeCloudVideoView.Companion.getModeVideoOn(), tile.getMode());
        assertTrue(manager.isUserStreamAvailable("kim", true));
        assertEquals("kim", manager.getBoundView("kim", TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG).getUserId());

        // A pushed list older than the last one taken is dropped.
        GroupliveCgi.MICMemberVec pushed = new GroupliveCgi.MICMemberVec();
        // This push has sequence 3 and marks Kim as the big video, so Kim takes the big screen.
        pushed.seq = 3;
        GroupliveCgi.MICMember big = new GroupliveCgi.MICMember();
        big.sdkUserid = "kim".getBytes(StandardCharsets.UTF_8);
        big.micBigVideoStatus = 1;
        pushed.micList = new GroupliveCgi.MICMember[]{big};
        bus.post(TrtcBlockEvents.MIC_BIG_VIDEO, pushed);
        assertEquals("kim", layout.getCurrentBigUserId());
        GroupliveCgi.MICMemberVec stale = new GroupliveCgi.MICMemberVec();
        // Sequence 2 is below the 3 already taken, so this list is dropped and Kim stays big.
        stale.seq = 2;
        stale.micList = new GroupliveCgi.MICMember[]{new GroupliveCgi.MICMember()};
        bus.post(TrtcBlockEvents.MIC_BIG_VIDEO, stale);
        assertEquals("kim", layout.getCurrentBigUserId());

        // Back to the anchor, then the anchor picks Kim's tile and puts Kim on the big screen.
        block.setBigVideoUser("anchor", false);
        assertEquals("anchor", layout.getCurrentBigUserId());
        tile.performClick();
        // The tile click starts the operation activity through the application, so the intent is
        // read from the application's shadow.
        Intent menuIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GeneralLiveAudienceOperationActivity.class.getName(), menuIntent.getComponent().getClassName());
        GeneralLiveAudienceOperationActivity menu = Robolectric.buildActivity(GeneralLiveAudienceOperationActivity.class, menuIntent).setup().get();
        // The menu's items are the children of the first child of the content view. Child 1 puts
        // the member on the big screen, and child 2 takes them off the mic.
        LinearLayout items = (LinearLayout) ((android.view.ViewGroup) menu.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Show on the big screen", ((TextView) items.getChildAt(1)).getText().toString());
        assertEquals("Take off the mic", ((TextView) items.getChildAt(2)).getText().toString());
        items.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(menu.isFinishing());
        // The pick is recorded in the engine under live.micbig for live 7, holding Kim's member id
        // 502.
        assertEquals((Object) 502L, EngineStore.get().find("live.micbig", 7L));
        assertEquals("kim", layout.getCurrentBigUserId());

        // The block is released at the end of the test.
        block.release();
    }

    @Test
    public void aSharedScreenThatEndsLeavesTheMemberCameraShowing() {
        TestAccounts.signIn(42, 1);
        TrtcManager manager = TrtcManager.getInstance();
        manager.clearEngine();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TRTCVideoLayoutManager layout = new TRTCVideoLayoutManager(host);
        layout.setId(LAYOUT_ID);
        host.setContentView(layout);
        EventBus bus = new EventBus();
        TrtcLayoutBlock block = new TrtcLayoutBlock(LAYOUT_ID);
        block.attach(host, bus);

        // Kim's big stream turns on, then the sub stream turns on and off. Only the sub stream's
        // view binding should go.
        bus.post(TrtcBlockEvents.VIDEO_CHANGE, new VideoStatusEvent("kim", TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG, true, false));
        bus.post(TrtcBlockEvents.VIDEO_CHANGE, new VideoStatusEvent("kim", TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SUB, true, false));
        bus.post(TrtcBlockEvents.VIDEO_CHANGE, new VideoStatusEvent("kim", TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SUB, false, false));
        assertNotNull(manager.getBoundView("kim", TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG));
        assertNull(manager.getBoundView("kim", TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SUB));

        block.release();
    }
}
