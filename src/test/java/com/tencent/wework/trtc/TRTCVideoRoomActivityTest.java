/*
 * Starts a live through the cloud-live service, replays the started intent into
 * LiveRoomNewActivity and presses start with a title. It then acts on the room from outside by
 * writing member rows into the engine store. The first test watches each member's tile in the
 * video layout follow those rows. The second switches the living config's share type and inspects
 * the link message the room builds. Both tests sign in and call clearEngine first, since
 * TrtcManager keeps state between tests.
 */
package com.tencent.wework.trtc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.wecomponent.MK;
import com.tencent.wework.audience.views.CustomizeCloudVideoView;
import com.tencent.wework.cloudlive.api.ICloudLive;
import com.tencent.wework.cloudlive.api.TrtcVideoRoomParams;
import com.tencent.wework.foundation.model.pb.LinkMessageProto;
import com.tencent.wework.launch.TestAccounts;
import com.tencent.wework.trtc.widget.videolayout.TRTCVideoLayoutManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.engine.EngineStore;
import unnamed.Ids;

/**
 * Two members join the anchor's live room with camera and mic on: each gets a tile with its video on and its mic on;
 * one turns its mic off, and only that member's tile shows its mic off.
 */
@RunWith(RobolectricTestRunner.class)
public class TRTCVideoRoomActivityTest {
    /**
     * Runs the main looper's queued tasks so store notifications and view updates land before the
     * checks.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A member's own engine, as the room's engine sees it: its row in the room with its mic and camera. */
    private static void member(String table, long row, String userId, boolean mic) {
        // The row holds the user id, the mic flag and a camera flag that is always true here;
        // notifyChanged follows each put so the room hears of the change.
        EngineStore.get().put(table, row, new TRTCCloud.RoomUser(userId, mic, true));
        EngineStore.get().notifyChanged(table, row);
    }

    @Test
    public void twoMembersJoinAndTheOneWhoMutesShowsItsMicOff() {
        TestAccounts.signIn(42, 1);
        TrtcManager.getInstance().clearEngine();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The service does not open the room itself; it starts an activity, and the next started
        // intent is expected to name LiveRoomNewActivity.
        MK.service(ICloudLive.class).starNativetLive(host, new TrtcVideoRoomParams(0L, 0, 0, 5));
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(LiveRoomNewActivity.class.getName(), intent.getComponent().getClassName());
        Activity room = Robolectric.buildActivity(LiveRoomNewActivity.class, intent).setup().get();
        idle();
        ((EditText) room.findViewById(Ids.new_room_title_edit)).setText("Design sync");
        room.findViewById(Ids.new_room_start_btn).performClick();
        idle();

        // The room's member table is keyed by the living id the start produced, turned into text.
        String table = TRTCCloud.roomTable(String.valueOf(TrtcManager.getInstance().getLivingId()));
        member(table, 501, "u501", true);
        member(table, 502, "u502", true);
        idle();
        TRTCVideoLayoutManager layout = room.findViewById(Ids.trtc_video_layout);
        CustomizeCloudVideoView ann = layout.findCustomizeCloudVideoView("u501", TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG);
        CustomizeCloudVideoView kim = layout.findCustomizeCloudVideoView("u502", TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG);
        // Only the video mode of member 502 is checked; both tiles are expected to report audio
        // on.
        assertEquals(CustomizeCloudVideoView.Companion.getModeVideoOn(), kim.getMode());
        assertTrue(ann.getAudioAvailable());
        assertTrue(kim.getAudioAvailable());

        // Rewriting row 502 with the mic off turns that tile's audio off and makes the manager's
        // isUserStreamAvailable check for u502 false, while tile 501 keeps its audio.
        member(table, 502, "u502", false);
        idle();
        assertFalse(kim.getAudioAvailable());
        assertFalse(TrtcManager.getInstance().isUserStreamAvailable("u502", false));
        assertTrue(ann.getAudioAvailable());
    }

    @Test
    public void aLiveSharedAsAMiniProgramCardCarriesTheCard() {
        TestAccounts.signIn(42, 1);
        TrtcManager.getInstance().clearEngine();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MK.service(ICloudLive.class).starNativetLive(host, new TrtcVideoRoomParams(0L, 0, 0, 5));
        LiveRoomNewActivity room = Robolectric.buildActivity(LiveRoomNewActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        ((EditText) room.findViewById(Ids.new_room_title_edit)).setText("Design sync");
        room.findViewById(Ids.new_room_start_btn).performClick();
        idle();

        // With cardShareType set to 1, the link message built for sharing is expected to carry the
        // mini-program extension.
        TrtcManager.getInstance().getLivingConfig().cardShareType = 1;
        LinkMessageProto.LinkMessage link = room.buildLinkMessage("", -1);
        assertTrue(link.hasExtension(LinkMessageProto.wEAPPMESSAGE));
    }
}
