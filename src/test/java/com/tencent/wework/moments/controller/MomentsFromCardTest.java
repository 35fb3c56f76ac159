/*
 * Tests moments entry points that start from other screens, using the account signed in as user 42
 * of corp 1. Each test builds the real starting activity, follows the intent it records, and
 * builds the next activity from that intent. The moments table is emptied before each test and the
 * whole store is cleared after it, so settings and rows from one test do not reach the next.
 */
package com.tencent.wework.moments.controller;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.wework.R;
import com.tencent.wework.contact.controller.ContactDetailActivity;
import com.tencent.wework.contact.controller.contactDetail.viewModel.ContactDetailBaseViewModel;
import unnamed.DetailListData;
import com.tencent.wework.foundation.model.pb.Wxtimeline;
import com.tencent.wework.foundation.model.pb.WxtimelineModel.SnsInfoL;
import com.tencent.wework.foundation.model.pb.WwUser;
import com.tencent.wework.launch.TestAccounts;
import com.tencent.weworklocal.foundation.logic.WxTimelineService;
import com.tencent.weworklocal.foundation.model.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.List;

import stubs.engine.EngineStore;
import unnamed.MomentsManager;
import unnamed.ViewIds6;

/**
 * Moments from the member's own card: its moments row opens the welcome page the first time, which enters moments;
 * a moment written on the compose screen is posted; the album cover editor lists the corp's covers.
 */
@RunWith(RobolectricTestRunner.class)
public class MomentsFromCardTest {
    @Before
    public void setUp() {
        TestAccounts.signIn(42, 1);
        // Removes every moments row left by earlier test classes, so the post count checked later
        // counts only what this test writes.
        for (long id : EngineStore.get().ids(WxTimelineService.TABLE_SNS)) {
            EngineStore.get().remove(WxTimelineService.TABLE_SNS, id);
        }
    }

    @org.junit.After
    public void tearDown() {
        // Clears settings too, such as the self permit and feature flags, which setUp does not
        // reset.
        EngineStore.get().clear();
    }

    @Test
    public void theOwnCardsMomentsRowOpensTheWelcomePageOnceThenMoments() {
        // Sets the self permit setting to "true" before the card is built.
        EngineStore.get().putSetting(WxTimelineService.KEY_SELF_PERMIT, "true");
        WwUser.User u = new WwUser.User();
        u.remoteId = 42;
        u.corpid = 1;
        u.isValid = true;
        u.name = "Me".getBytes(StandardCharsets.UTF_8);
        // Saves the signed-in user so User.find(42) returns a record for the card intent.
        User.save(u);
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = ContactDetailBaseViewModel.obtainIntent(app, User.find(42), null);
        ContactDetailActivity card = Robolectric.buildActivity(ContactDetailActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = card.findViewById(ViewIds6.detailList);
        int row = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            // Scans the card's adapter for the data row with subType 125. If several rows match,
            // the last one is kept.
            if (item instanceof DetailListData && ((DetailListData) item).subType == 125) {
                row = i;
            }
        }
        // This first click goes to the welcome page. The same click after entering, at the end of
        // the test, goes straight to the moments home.
        list.performItemClick(null, row, 0);
        Intent welcome = shadowOf(card).getNextStartedActivity();
        assertEquals(MomentsWelcomeActivity.class.getName(), welcome.getComponent().getClassName());

        MomentsWelcomeActivity page = Robolectric.buildActivity(MomentsWelcomeActivity.class, welcome).setup().get();
        page.findViewById(R.id.moments_welcome_enter).performClick();
        assertEquals(MomentsIndexActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        list.performItemClick(null, row, 0);
        assertEquals(MomentsIndexActivity.class.getName(), shadowOf(card).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aWrittenMomentIsPosted() {
        Activity index = Robolectric.buildActivity(Activity.class).setup().get();
        // startCompose only records an intent on the given activity, so a plain activity can stand
        // in as the index screen.
        MomentsIndexListFragment.startCompose(index);
        Intent compose = shadowOf(index).getNextStartedActivity();
        MomentsComposeActivity page = Robolectric.buildActivity(MomentsComposeActivity.class, compose).setup().get();
        ((android.widget.EditText) page.findViewById(R.id.moments_compose_content)).setText("Sprint done");
        // Top bar button 8 is the one that posts the text. Idling lets the write reach the store
        // before the table is read.
        page.onTopBarViewButtonClicked(null, 8);
        shadowOf(Looper.getMainLooper()).idle();

        List<SnsInfoL> posts = EngineStore.get().list(WxTimelineService.TABLE_SNS);
        assertEquals(1, posts.size());
        assertEquals("Sprint done", new String(posts.get(0).sns.content, StandardCharsets.UTF_8));
        // The post's author is 42, the user signed in by setUp.
        assertEquals(42L, posts.get(0).sns.authorId);
        assertEquals(true, page.isFinishing());
    }

    @Test
    public void theCoverEditorListsTheAlbumsCovers() {
        // Feature flags at "0", as in the cover list test, so the editor can list the covers.
        EngineStore.get().putSetting("corp.featureFlags", "0");
        Wxtimeline.CoverInfo cover = new Wxtimeline.CoverInfo();
        cover.fileid = "cover-a";
        // The table name is the cover table constant with "1" appended, matching corp 1 signed in
        // by setUp.
        EngineStore.get().put(WxTimelineService.TABLE_COVER + 1, 1, cover);
        Activity notifications = Robolectric.buildActivity(Activity.class).setup().get();
        MomentsAlbumCoverEditActivity.start(notifications, 2);
        FragmentActivity editor = Robolectric.buildActivity(MomentsAlbumCoverEditActivity.class,
                shadowOf(notifications).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        MomentsAlbumCoverListFragment page = (MomentsAlbumCoverListFragment) editor.getSupportFragmentManager().getFragments().get(0);
        RecyclerView grid = page.recyclerView;
        // The add cell plus the one stored cover gives 2.
        assertEquals(2, grid.getAdapter().getItemCount());
    }

    /** The home's count of unread notifications opens the notification list, whose top bar opens the members' list. */
    @Test
    public void theHomesUnreadCountOpensTheNotificationsAndTheMembersList() {
        EngineStore.get().putSetting(WxTimelineService.KEY_SELF_PERMIT, "true");
        // Empties the notification table so only the two messages below are counted.
        for (long id : EngineStore.get().ids(WxTimelineService.TABLE_NOTIFY)) {
            EngineStore.get().remove(WxTimelineService.TABLE_NOTIFY, id);
        }
        for (int i = 1; i <= 2; i++) {
            Wxtimeline.SnsNotifyMsg notify = new Wxtimeline.SnsNotifyMsg();
            notify.type = 1;
            notify.title = ("Notice " + i).getBytes(StandardCharsets.UTF_8);
            com.tencent.wework.foundation.model.pb.WwMessage.Message msg = new com.tencent.wework.foundation.model.pb.WwMessage.Message();
            msg.remoteId = i;
            msg.sendTime = 1000 * i;
            msg.contentType = 529;
            // Each notification is serialized into the content bytes of a message with contentType
            // 529. Send times of 1000 and 2000 keep the two messages distinct.
            msg.content = com.google.protobuf.nano.MessageNano.toByteArray(notify);
            EngineStore.get().put(WxTimelineService.TABLE_NOTIFY, i, msg);
        }
        // Unread count of 2, matching the two stored messages. The home row for it is found by its
        // text starting with "2 ".
        EngineStore.get().putSetting(WxTimelineService.KEY_NOTIFY_UNREAD, "2");
        Application app = RuntimeEnvironment.getApplication();
        Activity home = Robolectric.buildActivity(MomentsIndexActivity.class,
                MomentsManager.get().obtainIntent_MomentsIndexActivity(app)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = home.findViewById(R.id.easy_list_recycler_view);
        // Lays the home list out at 480x1600 so its rows exist as children before the search.
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(480, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1600, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        android.view.View count = null;
        // Only direct children of the list are checked, and the last TextView whose text starts
        // with "2 " is kept.
        for (int i = 0; i < list.getChildCount(); i++) {
            android.view.View row = list.getChildAt(i);
            if (row instanceof android.widget.TextView && ((android.widget.TextView) row).getText().toString().startsWith("2 ")) {
                count = row;
            }
        }
        count.performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        // The notification list is not an activity of its own: the intent names the fragment in
        // its "fragment_class" extra for BaseContentActivity to host.
        assertEquals(MomentsNotificationListFragment.class.getName(), intent.getStringExtra("fragment_class"));

        Activity notifications = Robolectric.buildActivity(com.tencent.wework.common.list.BaseContentActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = notifications.findViewById(R.id.easy_list_recycler_view);
        // One row per stored notification message: 2.
        assertEquals(2, rows.getAdapter().getItemCount());
        MomentsNotificationListFragment page = (MomentsNotificationListFragment)
                ((FragmentActivity) notifications).getSupportFragmentManager().getFragments().get(0);
        // Top bar button 8 on the notification list starts the members' message list activity.
        page.getTopBarView().getButton(8).performClick();
        assertEquals(MomentsMsgListActivity.class.getName(), shadowOf(notifications).getNextStartedActivity().getComponent().getClassName());
    }
}
