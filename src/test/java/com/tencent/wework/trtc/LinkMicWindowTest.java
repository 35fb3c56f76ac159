/*
 * Drives the link-mic panel against the shared TrtcManager singleton and the engine store, then
 * reads the results back from both. The first test fills the manager with a room, one member
 * already on record and an online audience. It then opens the panel as a popup, approves a request
 * and invites a viewer through the audience picker. The second test feeds status changes straight
 * to the panel and checks which members the manager keeps. Each test calls clearEngine first
 * because the manager's state outlives a single test.
 */
package com.tencent.wework.trtc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.wework.common.list.BaseContentActivity;
import com.tencent.wework.foundation.logic.GroupLiveService;
import com.tencent.wework.foundation.model.pb.GroupliveCgi;
import com.tencent.wework.launch.TestAccounts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

import stubs.engine.EngineStore;
import unnamed.R;

/**
 * The anchor's link-mic panel: it lists the requests of members not yet on the mic with their count, hands an
 * approval to the room, invites a viewer picked from the audience, and lets the room drop a member who left the mic.
 */
@RunWith(RobolectricTestRunner.class)
public class LinkMicWindowTest {
    /**
     * Runs every task queued on the main looper, so posted view and listener work finishes before
     * the next assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds a mic member whose sdkUserid is "u" plus its id; 502 gives "u502", the same key the
     * second test passes to setMediaOpen and isMediaOpen.
     */
    private static GroupliveCgi.MICMember member(long id, String name, int status) {
        GroupliveCgi.MICMember m = new GroupliveCgi.MICMember();
        m.id = id;
        m.micStatus = status;
        m.sdkUserid = ("u" + id).getBytes(StandardCharsets.UTF_8);
        m.profile = new GroupliveCgi.MICMember.Profile();
        m.profile.name = name.getBytes(StandardCharsets.UTF_8);
        return m;
    }

    /**
     * Measures with zero specs and lays the list out over a 1080 by 1920 area, since a
     * RecyclerView creates no child rows until a layout pass runs.
     */
    private static RecyclerView layOut(View root) {
        RecyclerView list = root.findViewById(R.id.link_mic_list);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void requestsOffTheMicAreListedAndAViewerPickedIsInvited() {
        TestAccounts.signIn(42, 1);
        EngineStore.get().put(GroupLiveService.TABLE_ROOM, 7, new GroupliveCgi.GetNativeLivingUrlRsp());
        TrtcManager manager = TrtcManager.getInstance();
        manager.clearEngine();
        manager.setLivingId(7);
        // Member 502 is put on record with status 1 before the panel opens; the title below
        // expects a count of 1 although the response lists two members.
        manager.setMicStatus(502, 1);
        GroupliveCgi.GetLivingOnlineRsp online = new GroupliveCgi.GetLivingOnlineRsp();
        GroupliveCgi.Watcher viewer = new GroupliveCgi.Watcher();
        viewer.id = 601;
        viewer.profile = new GroupliveCgi.MICMember.Profile();
        viewer.profile.name = "Lee Min".getBytes(StandardCharsets.UTF_8);
        online.watchers = new GroupliveCgi.Watcher[]{viewer};
        manager.setOnlineInfo(online);

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LinkMicWindow window = new LinkMicWindow(host);
        GroupliveCgi.MICMember[] approved = new GroupliveCgi.MICMember[1];
        window.setApproveListener(new LinkMicWindow.ApproveListener() {
            @Override
            public void onApprove(GroupliveCgi.MICMember model) {
                approved[0] = model;
            }

            @Override
            public void onRefuse(GroupliveCgi.MICMember model) {
            }
        });
        GroupliveCgi.GetMICListRsp rsp = new GroupliveCgi.GetMICListRsp();
        rsp.members = new GroupliveCgi.GetMICListRsp.Members();
        rsp.members.micList = new GroupliveCgi.MICMember[]{member(501, "Ann Lee", 1), member(502, "Kim Park", 5)};
        window.showWithRequests(7, rsp, online, 0);

        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View root = popup.getContentView();
        assertEquals("Mic requests · 1", ((TextView) root.findViewById(R.id.link_mic_title)).getText().toString());
        RecyclerView rows = layOut(root);
        // Two rows are expected: the request of member 501 first, and a second row whose click,
        // further down, opens the audience picker instead of approving.
        assertEquals(2, rows.getChildCount());
        assertEquals("Ann Lee", ((TextView) rows.getChildAt(0).findViewById(R.id.link_request_name)).getText().toString());
        // Approving hands the row's member model to the listener set above, so the check reads the
        // id of the captured model.
        rows.getChildAt(0).findViewById(R.id.link_request_approve).performClick();
        assertEquals(501, approved[0].id);

        rows.getChildAt(1).performClick();
        Intent pick = shadowOf(host).getNextStartedActivity();
        assertEquals(BaseContentActivity.class.getName(), pick.getComponent().getClassName());
        BaseContentActivity picker = Robolectric.buildActivity(BaseContentActivity.class, pick).setup().get();
        idle();
        RecyclerView audience = picker.findViewById(com.tencent.wework.R.id.easy_list_recycler_view);
        audience.measure(0, 0);
        audience.layout(0, 0, 1080, 1920);
        assertEquals("Lee Min", ((TextView) audience.getChildAt(0)).getText().toString());
        // Clicking the viewer is expected to do three things: the manager marks 601 with status 2,
        // the store's invite list for living 7 records 601, and the picker finishes.
        audience.getChildAt(0).performClick();
        idle();
        assertEquals(2, manager.getMicStatus(601));
        assertTrue(EngineStore.get().ids("live.micinvite.7").contains(601L));
        assertTrue(picker.isFinishing());
    }

    @Test
    public void membersGoneFromTheMicOrTimedOutAreDroppedAndOneStillConnectingIsKept() {
        TrtcManager manager = TrtcManager.getInstance();
        manager.clearEngine();
        manager.setMicStatus(502, 1);
        manager.setMediaOpen("u502", true, true);
        manager.setMicStatus(503, 2);
        manager.setMicStatus(504, 2);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LinkMicWindow window = new LinkMicWindow(host);

        // The first array carries all three members with their new statuses; only 503 is also in
        // the second array, which the test name reads as still connecting.
        window.dispatchStatusChanges(
                new GroupliveCgi.MICMember[]{member(502, "Kim Park", 5), member(503, "Jo Han", 3), member(504, "Sam Wu", 4)},
                new GroupliveCgi.MICMember[]{member(503, "Jo Han", 3)}, 0);

        // Member 502 had status 1 and open media and arrives with status 5, so it falls to 0 with
        // its media closed; 503 keeps 2, and 504, absent from the second array, drops to 0.
        assertEquals(0, manager.getMicStatus(502));
        assertEquals(false, manager.isMediaOpen("u502", true));
        assertEquals(2, manager.getMicStatus(503));
        assertEquals(0, manager.getMicStatus(504));
    }
}
