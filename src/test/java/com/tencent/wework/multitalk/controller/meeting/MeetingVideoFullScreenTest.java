/*
 * Drives a two-person video call through the real screens and checks its full-screen video. The
 * signed-in account and one colleague are saved as users, the colleague's contact card starts the
 * call, and the call screen's video layout supplies the tiles. open clicks one tile, checks that
 * the started intent targets MeetingVideoFullScreen and builds that activity from it, so each full
 * screen belongs to the live call. One full screen is closed by a tap and another by hanging up,
 * and one launched for a vid outside the call finishes on setup.
 */
package com.tencent.wework.multitalk.controller.meeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.wework.R;
import com.tencent.wework.common.views.dialog.CustomListDialog;
import com.tencent.wework.contact.controller.ContactDetailActivity;
import com.tencent.wework.contact.controller.contactDetail.viewModel.ContactDetailBaseViewModel;
import com.tencent.wework.foundation.model.pb.WwUser;
import com.tencent.wework.launch.TestAccounts;
import com.tencent.wework.multitalk.controller.VoipCallActivity;
import com.tencent.wework.multitalk.model.MultiTalkController;
import com.tencent.weworklocal.foundation.model.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;

import unnamed.ViewTags;

/**
 * A video call's tile opens that member's video full screen with their name; a tap on the video closes it, the call
 * ending closes it, and one who is not in the call gets none.
 */
@RunWith(RobolectricTestRunner.class)
public class MeetingVideoFullScreenTest {
    /**
     * Saves a valid user of corp 1 whose remoteId is the given vid and whose name is stored as
     * UTF-8 bytes, then reads it back through User.find, so the caller gets the stored record
     * rather than the proto.
     */
    private static User colleague(long vid, String name) {
        WwUser.User u = new WwUser.User();
        u.remoteId = vid;
        u.corpid = 1;
        u.isValid = true;
        u.name = name.getBytes(StandardCharsets.UTF_8);
        User.save(u);
        return User.find(vid);
    }

    /**
     * Runs the tasks queued on the main looper that are due now; clicks and call-state changes
     * post work there, so assertions made after them need this first.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static MeetingVideoFullScreen open(VoipCallActivity call, int tile) {
        RelativeLayout video = call.findViewById(R.id.voip_call_video_layout);
        // tile is a child index of the video layout: here 0 is the signed-in account and 1 the
        // peer, as the name assertions below show.
        video.getChildAt(tile).performClick();
        Intent intent = shadowOf(call).getNextStartedActivity();
        assertEquals(MeetingVideoFullScreen.class.getName(), intent.getComponent().getClassName());
        MeetingVideoFullScreen screen = Robolectric.buildActivity(MeetingVideoFullScreen.class, intent).setup().get();
        idle();
        return screen;
    }

    @Test
    public void aTileOpensItsMembersVideoFullScreen() {
        // Account 42 in corp 1 is signed in, so Ann Lee (vid 42) is the caller and Kim Park (vid
        // 301) is the one called.
        TestAccounts.signIn(42, 1);
        colleague(42, "Ann Lee");
        User peer = colleague(301, "Kim Park");
        Robolectric.buildActivity(com.tencent.wework.common.controller.SuperActivity.class).setup();
        Intent cardIntent = ContactDetailBaseViewModel.obtainIntent(RuntimeEnvironment.getApplication(), peer, null);
        ContactDetailActivity card = Robolectric.buildActivity(ContactDetailActivity.class, cardIntent).setup().get();
        card.startVoipCall();
        // The call-type dialog lists its choices; item 1 starts the video call this test needs,
        // and the next activity the card starts is the call screen.
        shadowOf(((CustomListDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(1);
        idle();
        VoipCallActivity call = Robolectric.buildActivity(VoipCallActivity.class, shadowOf(card).getNextStartedActivity()).setup().get();
        idle();

        MeetingVideoFullScreen kim = open(call, 1);
        assertFalse(kim.isFinishing());
        assertEquals(301L, kim.getMemberVid());
        assertEquals("Kim Park", ((TextView) kim.findViewById(ViewTags.meeting_video_full_name)).getText().toString());
        // A tap on the full-screen video finishes only that screen; the call stays up, so tile 0
        // can be opened next.
        kim.videoView.performClick();
        assertTrue(kim.isFinishing());

        MeetingVideoFullScreen ann = open(call, 0);
        assertEquals("Ann Lee", ((TextView) ann.findViewById(ViewTags.meeting_video_full_name)).getText().toString());
        // the call ends: the full screen closes with it
        call.findViewById(R.id.voip_call_hangup).performClick();
        idle();
        assertFalse(MultiTalkController.INSTANCE.isWorking());
        assertTrue(ann.isFinishing());

        // one who is not in the call gets no full screen
        MeetingVideoFullScreen.launch(call, 999L);
        MeetingVideoFullScreen stranger = Robolectric.buildActivity(MeetingVideoFullScreen.class,
                shadowOf(call).getNextStartedActivity()).setup().get();
        assertTrue(stranger.isFinishing());
    }
}
