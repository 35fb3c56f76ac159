/*
 * Signs in as 42, stores 42 and 301 as colleagues, opens 301's contact card and starts a call from
 * it by picking the dialog's second entry. The call screen is then built from the intent the card
 * started. Its video layout's two children are checked for names, half widths and left and right
 * alignment, and the hang-up button must stop the controller.
 */
package com.tencent.wework.multitalk.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.RelativeLayout;

import com.tencent.wework.R;
import com.tencent.wework.common.views.dialog.CustomListDialog;
import com.tencent.wework.contact.controller.ContactDetailActivity;
import com.tencent.wework.contact.controller.contactDetail.viewModel.ContactDetailBaseViewModel;
import com.tencent.wework.foundation.model.pb.WwUser;
import com.tencent.wework.launch.TestAccounts;
import com.tencent.wework.multitalk.controller.VoipCallActivity;
import com.tencent.wework.multitalk.model.MultiTalkController;
import com.tencent.wework.multitalk.view.VideoTileLayout;
import com.tencent.weworklocal.foundation.model.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;

/**
 * A video call from a colleague's card: the call screen lays its two members' tiles out in the grid's two columns
 * (each half the layout's width, the caller on the left), each tile named; hanging up ends the call.
 */
@RunWith(RobolectricTestRunner.class)
public class VoipLayoutViewModelTest {
    /**
     * Saves a valid corp 1 user under the given vid and returns it as read back from the store, so
     * the test holds the stored record.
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

    private static String tileName(RelativeLayout tile) {
        return ((VideoTileLayout) tile.getTag()).titleView.getText().toString();
    }

    @Test
    public void aVideoCallLaysItsMembersOutInTheGridsTwoColumns() {
        TestAccounts.signIn(42, 1);
        // The signed-in account is saved too, so its own tile has a name to show.
        colleague(42, "Ann Lee");
        User peer = colleague(301, "Kim Park");
        Robolectric.buildActivity(com.tencent.wework.common.controller.SuperActivity.class).setup();
        Intent cardIntent = ContactDetailBaseViewModel.obtainIntent(RuntimeEnvironment.getApplication(), peer, null);
        ContactDetailActivity card = Robolectric.buildActivity(ContactDetailActivity.class, cardIntent).setup().get();
        card.startVoipCall();
        // The latest dialog is the list opened by startVoipCall; item 1 is the entry that makes
        // MultiTalkController report a video call.
        shadowOf(((CustomListDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(MultiTalkController.INSTANCE.isVideoCall());

        // The card, not the test, started the call screen, so the screen is built from that
        // started intent.
        VoipCallActivity call = Robolectric.buildActivity(VoipCallActivity.class, shadowOf(card).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RelativeLayout video = call.findViewById(R.id.voip_call_video_layout);
        assertEquals(2, video.getChildCount());
        RelativeLayout caller = (RelativeLayout) video.getChildAt(0);
        RelativeLayout callee = (RelativeLayout) video.getChildAt(1);
        assertEquals("Ann Lee", tileName(caller));
        assertEquals("Kim Park", tileName(callee));
        RelativeLayout.LayoutParams left = (RelativeLayout.LayoutParams) caller.getLayoutParams();
        RelativeLayout.LayoutParams right = (RelativeLayout.LayoutParams) callee.getLayoutParams();
        // Each tile gets the layout's width halved with integer division, so an odd width such as
        // 1081 gives each tile 540.
        int width = video.getLayoutParams().width;
        assertTrue(width > 0);
        assertEquals(width / 2, left.width);
        assertEquals(width / 2, right.width);
        assertEquals(RelativeLayout.TRUE, left.getRules()[RelativeLayout.ALIGN_PARENT_LEFT]);
        assertEquals(RelativeLayout.TRUE, right.getRules()[RelativeLayout.ALIGN_PARENT_RIGHT]);

        // Hanging up must leave the controller no longer working once posted work has run.
        call.findViewById(R.id.voip_call_hangup).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(MultiTalkController.INSTANCE.isWorking());
    }
}
