/*
 * Walks one live through LiveRoomNewActivity. The room is opened with the start extras, and start
 * is pressed first with no title, then with one. The looper clock then runs forward to check the
 * running time. Finally the live is ended through the top bar, and the test checks the end page
 * and the stored room row. TrtcManager is a shared singleton, so clearEngine runs first and the
 * living id and room state are read back from it.
 */
package com.tencent.wework.trtc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.wework.common.views.TopBarView;
import com.tencent.wework.common.views.dialog.CustomDialog;
import com.tencent.wework.foundation.logic.GroupLiveService;
import com.tencent.wework.foundation.model.pb.GroupliveCgi;
import com.tencent.wework.launch.TestAccounts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubs.engine.EngineStore;
import unnamed.Ids;
import unnamed.ViewIdRes;

/**
 * A member starts a live: the new room refuses an empty title, starts the live under the title entered, enters its
 * room with the engine and shows the title and the running time; ending it shows the end page with the duration.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomNewActivityTest {
    /**
     * Runs every task queued on the main looper so clicks and posted updates have settled before
     * each check.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aMemberStartsALiveAndEndsItOnTheEndPage() {
        TestAccounts.signIn(42, 1);
        TrtcManager.getInstance().clearEngine();
        // Camera and audio are granted in advance so starting the live does not stop at a runtime
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO);
        // the extras CloudLiveApiImpl.starNativetLive gives the new room
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveRoomNewActivity.class)
                .putExtra("user_id", "42")
                .putExtra("key_convesation_id", 0L)
                .putExtra("key_auth_type", 0)
                .putExtra("key_live_category", 0)
                .putExtra("key_statistics_from_type", 5);
        Activity room = Robolectric.buildActivity(LiveRoomNewActivity.class, intent).setup().get();
        TopBarView topBar = room.findViewById(Ids.top_bar_view);
        idle();

        room.findViewById(Ids.new_room_start_btn).performClick();
        idle();
        assertEquals("Enter a title for the live", ShadowToast.getTextOfLatestToast());
        // With an empty title no live is created, so the manager's living id stays 0.
        assertEquals(0L, TrtcManager.getInstance().getLivingId());

        ((EditText) room.findViewById(Ids.new_room_title_edit)).setText("Quarterly review");
        room.findViewById(Ids.new_room_start_btn).performClick();
        idle();
        long livingId = TrtcManager.getInstance().getLivingId();
        assertTrue(livingId > 0);
        assertEquals(TrtcManager.ROOM_IN, TrtcManager.getInstance().getRoomState());
        assertEquals("Quarterly review", topBar.getButton(TopBarView.BUTTON_TITLE).getText().toString());
        assertEquals(View.VISIBLE, room.findViewById(Ids.room_tool_layout).getVisibility());

        // 65.5 s on the looper clock: with a one-second tick the text shows 1:04 or 1:05 depending
        // on where the first tick falls, which the pattern below allows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(65_500));
        TextView state = room.findViewById(Ids.state_txt);
        assertEquals(View.VISIBLE, state.getVisibility());
        // the running time, a tick a second
        assertTrue(state.getText().toString(), state.getText().toString().matches("Live 1:0[45]"));

        // the live began an hour and 100 s before it ends
        GroupliveCgi.GetNativeLivingUrlRsp stored = EngineStore.get().find(GroupLiveService.TABLE_ROOM, livingId);
        // liveStart is moved back by 3700 s and written back to the store so the end page computes
        // its duration from the earlier start.
        stored.statinfo.liveStart -= 3700;
        EngineStore.get().put(GroupLiveService.TABLE_ROOM, livingId, stored);
        // The top-bar button 256 opens a confirmation dialog, and its positive button ends the
        // live.
        topBar.getButton(256).performClick();
        CustomDialog confirm = (CustomDialog) ShadowDialog.getLatestDialog();
        assertNotNull(confirm);
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        View endPage = room.findViewById(Ids.fragment_container);
        assertEquals(View.VISIBLE, endPage.getVisibility());
        assertEquals("Quarterly review", ((TextView) endPage.findViewById(ViewIdRes.end_theme_tv)).getText().toString());
        // The duration is expected in hours and whole minutes, with the leftover seconds not
        // shown.
        assertEquals("1 h 1 min", ((TextView) endPage.findViewById(ViewIdRes.end_duration_tv)).getText().toString());
        stored = EngineStore.get().find(GroupLiveService.TABLE_ROOM, livingId);
        // Ending the live also rewrites the stored room row, whose livingStatus is expected to be
        // 2.
        assertEquals(2, stored.statinfo.livingStatus);
    }
}
