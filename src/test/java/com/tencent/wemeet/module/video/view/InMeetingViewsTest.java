/*
 * Starts the meeting SDK before each test, signs in a test account, creates a meeting and joins
 * it, so the in-meeting activity can be built from the intent that join starts. Each test then
 * finds one view of that screen, sets properties on its view model, drains the main looper and
 * counts or reads the RecyclerView children that result. The tests cover the audio grid of
 * members, the paged custom video layout and the video list, which adds an item and switches to a
 * two-member layout once a big view is set.
 */
package com.tencent.wemeet.module.video.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.tencent.wemeet.module.audio.view.InMeetingAudiosView;
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel;
import com.tencent.wemeet.sdk.appcommon.Variant;
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMViews;
import com.tencent.wemeet.sdk.meeting.inmeeting.InMeetingActivity;
import com.tencent.wemeet.tmsdk.TMSDK;
import com.tencent.wemeet.tmsdk.data.JoinParams;
import com.tencent.wework.R;
import com.tencent.wework.foundation.model.pb.TencentMeetingProtocol;
import com.tencent.wework.launch.TestAccounts;
import com.tencent.weworklocal.foundation.logic.MeetingPluginService;
import kotlin.Pair;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The in-meeting screen a joined meeting opens: its audio grid of members and its pages of video tiles. */
@RunWith(RobolectricTestRunner.class)
public class InMeetingViewsTest {
    private Application app;

    /**
     * The SDK is initialised with the Robolectric application first and its module base second, in
     * that order, before every test.
     */
    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        TMSDK.initOnApplicationCreate(app);
        TMSDK.INSTANCE.initModuleBase();
    }

    /**
     * Returns the in-meeting activity built from the intent the successful join started, so the
     * activity receives that intent's extras.
     */
    private InMeetingActivity joinMeeting() {
        TestAccounts.signIn(1001, 2001);
        // A one-element array lets the lambda below store the meeting code, since a lambda cannot
        // assign a local variable.
        String[] code = {""};
        MeetingPluginService.getService().CreateMeeting(new TencentMeetingProtocol.CreateTxhyMeetingReq()).done(rsp -> code[0] = rsp.meetingCode);
        // Runs everything queued on the main looper before code[0] is read for the join.
        shadowOf(Looper.getMainLooper()).idle();
        // a malformed number and a number no meeting has are refused: no in-meeting screen opens
        for (String refused : new String[] {"", "12a", "123456789"}) {
            // Each refused number must leave no started activity; getNextStartedActivity also
            // removes what it returns, so a wrong start would fail here instead of being mistaken
            // for the real join below.
            TMSDK.getPreMeetingService().joinMeeting(JoinParams.a(refused).a());
            assertNull(shadowOf(app).getNextStartedActivity());
        }
        TMSDK.getPreMeetingService().joinMeeting(JoinParams.a(code[0]).a());
        Intent next = shadowOf(app).getNextStartedActivity();
        // The one join that succeeds must start InMeetingActivity by class name.
        assertEquals(InMeetingActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(InMeetingActivity.class, next).setup().get();
    }

    /**
     * A member map holds only a name, which the audio rows display.
     */
    private static Variant.Map member(String name) {
        return Variant.ofMap(new Pair<>("name", name));
    }

    @Test
    public void audioGridShowsTheMembers() {
        InMeetingActivity screen = joinMeeting();
        InMeetingAudiosView audios = screen.findViewById(R.id.in_meeting_audios);
        StatefulViewModel vm = MVVMViews.getViewModel(audios);
        Variant.List members = Variant.newList();
        members.add(member("Alice"));
        members.add(member("Bob"));
        vm.setProperty(160000, members);
        // Idling lets the list update reach the RecyclerView and be laid out before the children
        // are counted.
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView rv = audios.findViewById(R.id.in_meeting_audio_rv);
        // getChildCount counts laid-out rows, so 2 means both members were bound, in list order.
        assertEquals(2, rv.getChildCount());
        assertEquals("Alice", ((TextView) rv.getChildAt(0)).getText().toString());
        assertEquals("Bob", ((TextView) rv.getChildAt(1)).getText().toString());
        // The audio view also records an action with id 0 carrying the same member list; it is
        // matched on the printed form of the action pairs.
        assertTrue(vm.getActions().toString().contains("(0, [{name=Alice}, {name=Bob}])"));
    }

    @Test
    public void videoPagerShowsThePageTiles() {
        InMeetingActivity screen = joinMeeting();
        InMeetingVideosCustomContainer videos = screen.findViewById(R.id.in_meeting_videos);
        // After 2 is set on the container's view model and the looper is idled, the pager has a
        // page view at child 0.
        MVVMViews.getViewModel(videos).setProperty(756205, 2);
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView pager = videos.findViewById(R.id.in_meeting_videos_pager);
        InMeetingVideoCustomPageView first = (InMeetingVideoCustomPageView) pager.getChildAt(0);
        StatefulViewModel pageVm = MVVMViews.getViewModel(first);
        // The first page records action 787587 with its page index, 0.
        assertTrue(pageVm.getActions().toString().contains("(787587, 0)"));
        Variant.List items = Variant.newList();
        items.add(tile("u1", "s1", 0));
        items.add(tile("u2", "s2", 100));
        // The page map names page 0 and two tiles; the second tile's left is 100, which the layout
        // check below reads back.
        pageVm.setProperty(325921, Variant.ofMap(new Pair<>("page", 0), new Pair<>("items", items)));
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView tiles = first.findViewById(R.id.video_custom_layout);
        assertEquals(2, tiles.getChildCount());
        assertEquals("u2", tiles.getChildAt(1).getContentDescription().toString());
        // The second tile's left edge equals its item's left field, so tile positions come from
        // the item data.
        assertEquals(100, tiles.getChildAt(1).getLeft());
    }

    @Test
    public void videoListPagesTheTilesAfterTheBigView() {
        InMeetingActivity screen = joinMeeting();
        InMeetingVideosRecyclerView list = screen.findViewById(R.id.in_meeting_video_list);
        StatefulViewModel vm = MVVMViews.getViewModel(list);
        Variant.List users = Variant.newList();
        for (int i = 1; i <= 5; i++) {
            users.add(Variant.ofMap(new Pair<>("user_id", "u" + i), new Pair<>("stream_id", "s" + i), new Pair<>("name", "User " + i)));
        }
        vm.setProperty(370000, users);
        shadowOf(Looper.getMainLooper()).idle();
        // The adapter holds all five users, while only four children are laid out.
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals(4, list.getChildCount());
        assertTrue(list.getChildAt(0) instanceof VideoTileItemView);

        vm.setProperty(370003, Variant.ofMap(new Pair<>("user_id", "u2"), new Pair<>("stream_id", "s2")));
        shadowOf(Looper.getMainLooper()).idle();
        // Setting the big view user u2 adds one adapter item, 5 becoming 6. The only laid-out
        // child is then a two-member layout whose big view is described as u2.
        assertEquals(6, list.getAdapter().getItemCount());
        assertEquals(1, list.getChildCount());
        assertTrue(list.getChildAt(0) instanceof InMeetingTwoMemberLayout);
        assertEquals("u2", list.getChildAt(0).findViewById(R.id.in_meeting_video_big).getContentDescription().toString());
    }

    /**
     * Builds one tile map with fixed top 0, width 100 and height 80. With lefts 0 and 100, the two
     * tiles sit side by side without overlap.
     */
    private static Variant.Map tile(String user, String stream, int left) {
        return Variant.ofMap(new Pair<>("GridVideoUserListFields_kStringUserInfoUserId", user),
                new Pair<>("GridVideoUserListFields_kStringUserInfoStreamId", stream),
                new Pair<>("GridVideoUserListFields_kIntegerUserInfoLeft", left),
                new Pair<>("GridVideoUserListFields_kIntegerUserInfoTop", 0),
                new Pair<>("GridVideoUserListFields_kIntegerUserInfoWidth", 100),
                new Pair<>("GridVideoUserListFields_kIntegerUserInfoHeight", 80));
    }
}
