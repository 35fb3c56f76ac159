/*
 * Seeds the engine store and the TrtcManager singleton with a living id, a config and an online
 * list, then hosts the fragment in Host, which keeps the last count reported to it. The
 * RecyclerView is measured and laid out by hand so that its rows exist as children. With
 * abilityFlag 1, a row's menu button starts LiveAnchorOperateAudienceActivity with an operation
 * list; removing a watcher there updates the store, the list and the count. With a default config
 * the button shows a list dialog instead, whose first item toggles between disabling and enabling
 * the watcher's comments.
 */
package com.tencent.wework.cloudlive.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.wework.R;
import com.tencent.wework.common.views.dialog.CustomDialog;
import com.tencent.wework.common.views.dialog.CustomListDialog;
import com.tencent.wework.foundation.logic.GroupLiveService;
import com.tencent.wework.foundation.model.pb.GroupliveCgi;
import com.tencent.wework.launch.TestAccounts;
import com.tencent.wework.trtc.TrtcManager;
import com.tencent.wework.trtc.miccontrolop.LiveAnchorOperateAudienceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;

import stubs.engine.EngineStore;

/**
 * The anchor's audience list: the room's online list shows one row a watcher, and removing one from the operation
 * menu takes it out of the living and off the list, with the count following.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudLiveAudienceListFragmentTest {
    /**
     * count starts at -1, so seeing 2 proves the fragment called back at least once.
     */
    public static class Host extends FragmentActivity implements CloudLiveAudienceListFragment.AudienceCountListener {
        int count = -1;

        @Override
        public void onAudienceCountChanged(int count) {
            this.count = count;
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Besides building the watcher with a UTF-8 name, it records the id under the audience key for
     * living 7, which the first test checks after removal.
     */
    private static GroupliveCgi.Watcher watcher(long id, String name) {
        GroupliveCgi.Watcher w = new GroupliveCgi.Watcher();
        w.id = id;
        w.profile = new GroupliveCgi.MICMember.Profile();
        w.profile.name = name.getBytes(StandardCharsets.UTF_8);
        EngineStore.get().put("live.audience.7", id, Boolean.TRUE);
        return w;
    }

    /**
     * Reads the name TextView of the row at that child index; it fails if layout produced fewer
     * rows.
     */
    private static String name(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.live_audience_name)).getText().toString();
    }

    @Test
    public void removingAWatcherFromTheMenuTakesItOffTheLivingAndTheList() {
        TestAccounts.signIn(42, 1);
        // An empty room response stored under id 7, the same id set as the living id below.
        EngineStore.get().put(GroupLiveService.TABLE_ROOM, 7, new GroupliveCgi.GetNativeLivingUrlRsp());
        GroupliveCgi.GetLivingOnlineRsp online = new GroupliveCgi.GetLivingOnlineRsp();
        online.watchers = new GroupliveCgi.Watcher[]{watcher(301, "Ann Lee"), watcher(302, "Kim Park")};
        online.total = 2;
        GroupliveCgi.LivingConfig config = new GroupliveCgi.LivingConfig();
        config.abilityFlag = 1;
        TrtcManager.getInstance().setLivingId(7);
        TrtcManager.getInstance().setLivingConfig(config);
        TrtcManager.getInstance().setOnlineInfo(online);

        Host host = Robolectric.buildActivity(Host.class).setup().get();
        CloudLiveAudienceListFragment list = new CloudLiveAudienceListFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        idle();
        RecyclerView rows = list.recyclerView;
        // A fixed layout pass makes the RecyclerView create its row views; without it
        // getChildCount would be 0.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        assertEquals(2, rows.getChildCount());
        assertEquals("Ann Lee", name(rows, 0));
        assertEquals("Kim Park", name(rows, 1));
        assertEquals(2, host.count);

        // Row 1 is Kim Park; the menu activity is started from the application, so the intent is
        // read from the application's shadow.
        rows.getChildAt(1).findViewById(R.id.live_audience_menu).performClick();
        Intent menuIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LiveAnchorOperateAudienceActivity.class.getName(), menuIntent.getComponent().getClassName());
        // invite to the mic, forbid comments, open video, open audio, remove
        assertTrue(java.util.Arrays.equals(new int[]{9, 7, 3, 1, 8}, menuIntent.getIntArrayExtra("extra_ops")));
        LiveAnchorOperateAudienceActivity menu = Robolectric.buildActivity(LiveAnchorOperateAudienceActivity.class, menuIntent).setup().get();
        // Child 0 of this layout shows the watcher's name, and children 1 to 5 follow the
        // operation order, so child 5 is the fifth operation, remove.
        LinearLayout items = (LinearLayout) ((android.view.ViewGroup) menu.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Kim Park", ((TextView) items.getChildAt(0)).getText().toString());
        items.getChildAt(5).performClick();
        CustomDialog confirm = (CustomDialog) ShadowDialog.getLatestDialog();
        assertNotNull(confirm);
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        assertFalse(EngineStore.get().ids("live.audience.7").contains(302L));
        assertTrue(menu.isFinishing());
        // Laid out again so the RecyclerView rebinds after the removal and shows one row.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        assertEquals(1, rows.getChildCount());
        assertEquals("Ann Lee", name(rows, 0));
        assertEquals(1, host.count);
    }

    @Test
    public void aWatcherWhoseCommentsWereDisabledIsOfferedToEnableThemAgain() {
        TestAccounts.signIn(42, 1);
        EngineStore.get().put(GroupLiveService.TABLE_ROOM, 8, new GroupliveCgi.GetNativeLivingUrlRsp());
        GroupliveCgi.GetLivingOnlineRsp online = new GroupliveCgi.GetLivingOnlineRsp();
        online.watchers = new GroupliveCgi.Watcher[]{watcher(311, "Lee Chan")};
        online.total = 1;
        TrtcManager.getInstance().setLivingId(8);
        // A default config with no ability flag, under which the menu button shows a list dialog
        // instead of starting an activity.
        TrtcManager.getInstance().setLivingConfig(new GroupliveCgi.LivingConfig());
        TrtcManager.getInstance().setOnlineInfo(online);

        Host host = Robolectric.buildActivity(Host.class).setup().get();
        CloudLiveAudienceListFragment list = new CloudLiveAudienceListFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        idle();
        RecyclerView rows = list.recyclerView;
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        // Labels are read from resources, so the assertions compare with whatever text the build
        // provides.
        String disable = host.getString(R.string.live_disable_comment_item);
        String enable = host.getString(R.string.live_enable_comment_item);

        rows.getChildAt(0).findViewById(R.id.live_audience_menu).performClick();
        CustomListDialog menu = (CustomListDialog) ShadowDialog.getLatestDialog();
        assertEquals(disable, menu.getItems().get(0).title);
        // Disabling needs the confirm dialog's positive button; the enable path below needs no
        // confirmation, only an idle.
        shadowOf(menu.getListView()).performItemClick(0);
        ((CustomDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(TrtcManager.getInstance().isCommentBanned(311));

        rows.getChildAt(0).findViewById(R.id.live_audience_menu).performClick();
        menu = (CustomListDialog) ShadowDialog.getLatestDialog();
        assertEquals(enable, menu.getItems().get(0).title);
        shadowOf(menu.getListView()).performItemClick(0);
        idle();
        assertFalse(TrtcManager.getInstance().isCommentBanned(311));
    }
}
